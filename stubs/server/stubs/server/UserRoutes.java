// Stand-in of the app's backend for this machine (tests and local runs only): favourites, payment
// methods, profile fields and trips of the signed-in user.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Routes {region}/favorite, paymethod, profile and trip. */
final class UserRoutes {
    private UserRoutes() {}

    static Object route(Call c) {
        Seed.Region r = c.region();
        String a = c.seg(2);
        switch (c.seg(1)) {
            case "favorite":
                if (c.size() != 5) break;
                if ("list".equals(a)) return c.get() ? favorites(c) : reorder(c);
                if (!c.get() && ("add".equals(a) || "edit".equals(a))) return addOrEdit(c, r, a.equals("add"));
                if (!c.get() && "remove".equals(a)) return removeFavorite(c);
                break;
            case "paymethod":
                if (c.size() != 5) break;
                if (c.get() && "list".equals(a)) {
                    Store.Session s = c.signed();
                    List<Map<String, Object>> list = c.store.user(s).paymethods;
                    return list.isEmpty() ? Call.status(Call.NO_DATA) : Call.ok("list", Call.enc(s, list));
                }
                if (!c.get() && "remove".equals(a)) return removePaymethod(c);
                break;
            case "profile":
                if (c.size() == 5) return c.get() ? profileGet(c) : profileSet(c);
                break;
            case "trip":
                if (c.get() && "list".equals(a) && c.size() == 6) return trips(c);
                break;
            default:
                break;
        }
        throw Call.fail(Call.NOT_FOUND);
    }

    private static Map<String, Object> favorite(List<Map<String, Object>> list, String number) {
        for (Map<String, Object> m : list) if (m.get("number").equals(number)) return m;
        return null;
    }

    private static Object favorites(Call c) {
        Store.Session s = c.signed();
        List<Map<String, Object>> list = c.store.user(s).favorites;
        return list.isEmpty() ? Call.status(Call.NO_DATA) : Call.ok("list", Call.enc(s, list));
    }

    /** Body {list: enc([numbers])}: the given numbers first, in that order, then the others as they were. */
    private static Object reorder(Call c) {
        Store.Session s = c.signed();
        JsonElement e = Call.decJson(s, c.need("list"));
        if (!e.isJsonArray()) throw Call.fail(Call.BAD_REQUEST);
        List<Map<String, Object>> old = c.store.user(s).favorites, ordered = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) {
            String number = x.isJsonObject() ? Call.field(x.getAsJsonObject(), "number") : x.getAsString();
            Map<String, Object> m = favorite(old, number);
            if (m != null && !ordered.contains(m)) ordered.add(m);
        }
        for (Map<String, Object> m : old) if (!ordered.contains(m)) ordered.add(m);
        old.clear();
        old.addAll(ordered);
        return Call.status(Call.OK);
    }

    /** Body {card: enc({number, name, color})}; signed region+number+name+color; add keeps features.favoriteLimit. */
    private static Object addOrEdit(Call c, Seed.Region r, boolean add) {
        Store.Session s = c.session();
        JsonObject item = Call.decObj(s, c.need("card"));
        String number = Call.field(item, "number"), name = Call.field(item, "name");
        Integer color = Call.intField(item, "color");
        c.verify(s, number, name, color);
        if (number == null) throw Call.fail(Call.BAD_REQUEST);
        List<Map<String, Object>> list = c.store.user(s).favorites;
        Map<String, Object> m = favorite(list, number);
        if (add) {
            if (m != null) throw Call.fail(Call.BAD_REQUEST);
            if (list.size() >= (Integer) r.features.get("favoriteLimit")) throw Call.fail(Call.LIMIT);
            list.add(Seed.obj("number", number, "name", name, "color", color));
        } else {
            if (m == null) throw Call.fail(Call.NOT_FOUND);
            m.remove("name");
            m.remove("color");
            if (name != null) m.put("name", name);
            if (color != null) m.put("color", color);
        }
        return Call.status(Call.OK);
    }

    /** Body {number: enc(raw number)}; signed region+number. */
    private static Object removeFavorite(Call c) {
        Store.Session s = c.session();
        String number = Call.dec(s, c.need("number"));
        c.verify(s, number);
        if (!c.store.user(s).favorites.remove(favorite(c.store.user(s).favorites, number))) throw Call.fail(Call.NOT_FOUND);
        return Call.status(Call.OK);
    }

    /** Body {type, id: enc(paymethod id)}; signed region+type+id; removes the method with that id. */
    private static Object removePaymethod(Call c) {
        Store.Session s = c.session();
        String id = Call.dec(s, c.need("id"));
        c.verify(s, c.str("type"), id);
        for (Iterator<Map<String, Object>> it = c.store.user(s).paymethods.iterator(); it.hasNext(); )
            if (it.next().get("id").equals(id)) {
                it.remove();
                return Call.status(Call.OK);
            }
        throw Call.fail(Call.NOT_FOUND);
    }

    /** {value: enc({data, nonce})}; a field never set gives 7. */
    private static Object profileGet(Call c) {
        String field = c.seg(2);
        Store.Session s = c.signed(field);
        JsonElement v = c.store.user(s).profile.get(field);
        if (v == null) return Call.status(Call.NO_DATA);
        JsonObject value = new JsonObject();
        value.add("data", v);
        value.addProperty("nonce", Store.token());
        return Call.ok("value", Call.enc(s, value));
    }

    /**
     * Body {value: enc({data, nonce})}, signed region+field+nonce. Any field name. For "email" data is
     * {new, code}: without a pending code one is sent (logged) to the new address; with it, it must match;
     * an address of another account gives 1.
     */
    private static Object profileSet(Call c) {
        String field = c.seg(2);
        Store.Session s = c.session();
        JsonObject value = Call.decObj(s, c.need("value"));
        c.verify(s, field, Call.field(value, "nonce"));
        Store.User u = c.store.user(s);
        JsonElement data = value.get("data");
        if (data == null || data.isJsonNull()) {
            u.profile.remove(field);
            return Call.status(Call.OK);
        }
        if (field.equals("email") && data.isJsonObject()) {
            String address = Call.field(data.getAsJsonObject(), "new");
            String code = Call.field(data.getAsJsonObject(), "code");
            if (address == null || !address.contains("@")) throw Call.fail(Call.BAD_REQUEST);
            address = address.trim().toLowerCase();
            for (Store.User other : c.store.users.values())
                if (other != u && other.profile.get("email") != null && address.equals(other.profile.get("email").getAsString()))
                    throw Call.fail(Call.BAD_REQUEST);
            String pending = u.emailCodes.get(address);
            if (pending == null || code == null || code.isEmpty()) {
                u.emailCodes.put(address, c.store.code(address, "e-mail change"));
                return Call.status(Call.OK);
            }
            if (!pending.equals(code)) throw Call.fail(Call.BAD_CODE);
            u.emailCodes.remove(address);
            u.profile.put(field, new com.google.gson.JsonPrimitive(address));
            return Call.status(Call.OK);
        }
        // The e-mail switches come as 1/0 and are kept (and read back) as flags.
        if ((field.equals("email_news") || field.equals("email_notify")) && data.isJsonPrimitive()
            && data.getAsJsonPrimitive().isNumber()) data = new com.google.gson.JsonPrimitive(data.getAsInt() != 0);
        u.profile.put(field, data);
        return Call.status(Call.OK);
    }

    /** trip/list/{number}: the trips of that card of the user, or of all the user's cards in the region. */
    private static Object trips(Call c) {
        String number = c.seg(3);
        Store.Session s = c.signed(number);
        List<String> list = new ArrayList<>();
        for (Store.Card card : c.store.user(s).cards)
            if (card.region == c.region && (card.number.equals(number) || !hasCard(c, s, number)))
                for (Map<String, Object> t : card.trips) list.add(Call.enc(s, t));
        return Call.list("list", list, list);
    }

    private static boolean hasCard(Call c, Store.Session s, String number) {
        for (Store.Card card : c.store.user(s).cards) if (card.region == c.region && card.number.equals(number)) return true;
        return false;
    }
}
