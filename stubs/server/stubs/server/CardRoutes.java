// Stand-in of the app's backend for this machine (tests and local runs only): cards (status, state,
// options, issue, purchase, list, colour, sync, keys, tariffs) and operations.
package stubs.server;

import com.google.gson.JsonObject;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Routes {region}/card/... and {region}/operation/... */
final class CardRoutes {
    private CardRoutes() {}

    static Object route(Call c) {
        Seed.Region r = c.region();
        String a = c.seg(2);
        if (c.seg(1).equals("operation")) return operations(c);
        if (!c.get()) {
            if ("status".equals(a) && c.size() == 5) return status(c);
            if ("issue".equals(a) && c.size() == 5) return issue(c);
            if ("purchase".equals(a) && c.size() == 5) return purchase(c, r);
        } else {
            if (("state".equals(a) || "options".equals(a)) && c.size() == 6) return stateOrOptions(c, r, a.equals("state"));
            if ("sync".equals(a) && c.size() == 6) return sync(c);
            if ("keys".equals(a) && (c.size() == 7 || c.size() == 8)) return keys(c);
            if ("list".equals(a) && c.size() == 5) return list(c);
            if ("color".equals(a) && c.size() == 6) return color(c, r);
            if ("profile".equals(a) && c.size() == 6) return profile(c, r);
        }
        throw Call.fail(Call.NOT_FOUND);
    }

    /** The card of a CardRequestParam {mode, number, uid, type, sector, image}: by number, else a virtual card by its 3F00 file, else by uid. */
    private static Store.Card card(Call c, Store.Session s, JsonObject p) {
        String number = Call.field(p, "number"), uid = Call.field(p, "uid");
        if (number == null && uid == null) throw Call.fail(Call.BAD_REQUEST);
        Store.Card card = null;
        if (number == null)
            for (Store.Card v : c.store.cards.values())
                if (v.virtual && v.region == c.region && Arrays.equals(file3F00(v), Crypto.unb64(uid))) card = v;
        if (card == null) card = c.store.card(c.region, number != null ? number : Store.numberFromUid(uid));
        if (uid != null && !card.virtual) card.uid = uid;
        c.store.link(c.store.user(s), card);
        return card;
    }

    private static Object[] stateText(JsonObject p) {
        return new Object[] {Call.field(p, "mode"), Call.field(p, "number"), Call.field(p, "uid"), Call.field(p, "type"),
            Call.field(p, "sector"), Call.field(p, "image")};
    }

    private static String money(int kopecks) { return String.format("%d.%02d ₽", kopecks / 100, kopecks % 100); }

    private static Seed.Tariff tariff(Seed.Region r, int id) {
        for (Seed.Tariff t : r.profiles) if (t.id == id) return t;
        return null;
    }

    /** card/state: {number, description} of the param's sector; card/options: {sync, operation, operations}. */
    private static Object stateOrOptions(Call c, Seed.Region r, boolean state) {
        Store.Session s = c.session();
        JsonObject p = Call.decObj(s, c.seg(3));
        c.verify(s, stateText(p));
        Store.Card card = card(c, s, p);
        if (state) {
            Seed.Tariff t = tariff(r, card.profile);
            String exp = card.expdate.substring(4, 6) + "/" + card.expdate.substring(2, 4);
            Integer sector = Call.intField(p, "sector");
            String text = "Баланс " + money(card.balance(sector == null ? 0 : sector)) + (t != null ? ", " + t.name : "") + ", действует до " + exp;
            return Call.ok("state", Call.enc(s, Seed.obj("number", card.number, "description", text)));
        }
        Store.Operation active = c.store.activeOperation(card);
        return Call.ok("options", Call.enc(s, Seed.obj("sync", c.store.pendingWrite(card) != null ? 1 : 0,
            "operation", active == null ? null : Seed.obj("id", active.id, "timeout", active.timeout),
            "operations", Seed.offers(r))));
    }

    /** card/status: body {card: enc({id: number, data: key})}; signed region + number ("null" if absent) + key. */
    private static Object status(Call c) {
        Store.Session s = c.session();
        JsonObject p = Call.decObj(s, c.need("card"));
        String number = Call.field(p, "id");
        c.verify(s, String.valueOf(number), Call.field(p, "data"));
        if (number == null) throw Call.fail(Call.BAD_REQUEST);
        Store.Card card = c.store.cards.get(c.region + ":" + number);
        int status = card == null ? 101 : card.status;
        if (card != null) c.store.link(c.store.user(s), card);
        // An issued (paid or free) virtual card comes with its files, which the phone stores and presents.
        String files = card != null && card.virtual && status == 200 ? files(card) : null;
        return Call.ok("card", Call.enc(s, Seed.obj("status", status, "data", files)));
    }

    /** A virtual card's master file: tag 88 holding tag 4A, the card's 10-byte uid (the VUID, the length the card emulation's crypto takes). */
    private static byte[] file3F00(Store.Card card) {
        byte[] uid = Crypto.unb64(card.uid);
        return ByteBuffer.allocate(4 + uid.length).put((byte) 0x88).put((byte) (2 + uid.length)).put((byte) 0x4A)
            .put((byte) uid.length).put(uid).array();
    }

    /**
     * A virtual card's files as the phone stores them, in hex with "|" between: 3F00, the 5F01 records ("," between:
     * the image card/sync writes, then profile and expiry), 5F02 (the number) and 5F03 (the wallet's value).
     */
    static String files(Store.Card card) {
        byte[] terms = ByteBuffer.allocate(8).putInt(card.profile).putInt(Integer.parseInt(card.expdate.substring(0, 6))).array();
        return Crypto.hex(file3F00(card)) + "|" + Crypto.hex(image(card, 0)) + "," + Crypto.hex(terms) + "|"
            + Crypto.hex(card.number.getBytes(StandardCharsets.US_ASCII)) + "|" + Crypto.hex(ByteBuffer.allocate(4).putInt(card.balance).array());
    }

    /** Issues a virtual (HCE) card, or re-issues a known one; with a payment it waits for it (card status 3), and a known unpaid one is answered with that payment again. */
    private static Object issue(Call c) {
        Store.Session s = c.session();
        JsonObject p = Call.decObj(s, c.need("card"));
        JsonObject pay = c.str("payment") == null ? null : Call.decObj(s, c.str("payment"));
        String number = Call.field(p, "number"), version = Call.field(p, "version");
        Integer profile = Call.intField(p, "profile");
        c.verify(s, number, profile, version, Call.field(pay, "type"), Call.field(pay, "amount"),
            Call.field(pay, "campaign"), Call.field(pay, "referrer"));
        if (version == null) throw Call.fail(Call.BAD_REQUEST);
        Store.Card card = number != null ? c.store.cards.get(c.region + ":" + number) : null;
        // An issued card whose payment has not come stays unpaid: the answer is its issue's payment page.
        Store.Operation unpaid = card != null && card.virtual && card.status == 3 ? c.store.activeOperation(card) : null;
        if (unpaid != null) return Call.ok("card", Call.enc(s, Seed.obj("nonce", String.valueOf(unpaid.id), "id", card.number, "url", c.base + "pay/" + unpaid.id)));
        if (card == null || !card.virtual)
            card = c.store.card(c.region, number != null ? number : "9" + String.format("%09d", Store.RANDOM.nextInt(1_000_000_000)));
        card.virtual = true;
        card.mode = 2;
        card.uid = Crypto.b64(Arrays.copyOf(Crypto.sha256((version + card.number).getBytes(StandardCharsets.UTF_8)), 10));
        if (profile != null && profile != 0) card.profile = profile;
        c.store.link(c.store.user(s), card);
        Store.Operation op = c.store.newOperation(c.region, s.install.email, card);
        op.type = 3;
        op.description = "Выпуск виртуальной карты";
        Integer amount = Call.intField(pay, "amount");
        op.amount = 0;
        card.status = amount != null && amount > 0 ? 3 : 200;
        String url = null;
        if (card.status == 3) {
            card.balance = 0;
            op.amount = amount;
            op.payType = Call.intField(pay, "type");
            url = c.base + "pay/" + op.id;
        } else {
            op.status = 200;
            op.timeout = null;
        }
        return Call.ok("card", Call.enc(s, Seed.obj("nonce", String.valueOf(op.id), "id", card.number, "url", url)));
    }

    /**
     * card/purchase: an operation for the card, status 0 until the payment page pays it. Signed text: the
     * state text, operation type and series, payment id, type, remember (the caller's card region), amount,
     * campaign, referrer.
     */
    private static Object purchase(Call c, Seed.Region r) {
        Store.Session s = c.session();
        JsonObject p = Call.decObj(s, c.need("card"));
        JsonObject o = Call.decObj(s, c.need("operation"));
        JsonObject pay = Call.decObj(s, c.need("payment"));
        List<Object> text = new ArrayList<>(Arrays.asList(stateText(p)));
        text.addAll(Arrays.asList(Call.field(o, "type"), Call.field(o, "series"), Call.field(pay, "id"), Call.field(pay, "type"),
            Call.field(pay, "remember"), Call.field(pay, "amount"), Call.field(pay, "campaign"), Call.field(pay, "referrer")));
        c.verify(s, text.toArray());
        Store.Card card = card(c, s, p);
        Integer type = Call.intField(o, "type"), series = Call.intField(o, "series"), amount = Call.intField(pay, "amount");
        if (type == null || series == null || amount == null) throw Call.fail(Call.BAD_REQUEST);
        Map<String, Object> offer = null;
        for (Object x : Seed.offers(r)) {
            Map<?, ?> m = (Map<?, ?>) x;
            if (m.get("type").equals(type) && m.get("series").equals(series)) offer = Seed.obj("description", m.get("description"), "min", m.get("min"), "max", m.get("max"));
        }
        if (offer == null || amount < (Integer) offer.get("min") || amount > (Integer) offer.get("max"))
            throw Call.fail(Call.BAD_REQUEST);
        Store.Operation op = c.store.newOperation(c.region, s.install.email, card);
        Integer mode = Call.intField(p, "mode"), sector = Call.intField(p, "sector");
        op.mode = op.format = mode == null ? 0 : mode;
        op.sector = sector == null ? 0 : sector;
        op.type = type;
        op.series = series;
        op.amount = amount;
        op.description = (String) offer.get("description");
        op.payType = Call.intField(pay, "type") == null ? 0 : Call.intField(pay, "type");
        op.remember = Integer.valueOf(1).equals(Call.intField(pay, "remember")) ? 1 : 0;
        String saved = Call.field(pay, "id");
        for (Map<String, Object> m : c.store.user(s).paymethods)
            if (m.get("id").equals(saved)) {
                op.paymethodId = saved;
                c.store.pay(op);
            }
        return Call.ok("operation", Call.enc(s, Seed.obj("id", op.id, "url", c.base + "pay/" + op.id)));
    }

    /** The bytes written to the card on sync: balance, tariff, last operation. */
    private static byte[] image(Store.Card card, int op) {
        return ByteBuffer.allocate(16).putInt(card.balance).putInt(card.profile).putInt(op).putInt(card.number.hashCode()).array();
    }

    /** card/sync: writes the oldest paid operation (201) and returns the new card image. */
    private static Object sync(Call c) {
        Store.Session s = c.session();
        JsonObject p = Call.decObj(s, c.seg(3));
        String number = Call.field(p, "number") != null ? Call.field(p, "number") : Call.field(p, "sector");
        c.verify(s, Call.field(p, "uid"), Call.field(p, "type"), number, Call.field(p, "image"));
        Store.Card card = card(c, s, p);
        Store.Operation op = c.store.pendingWrite(card);
        if (op != null) c.store.complete(op, 201);
        Integer type = Call.intField(p, "type");
        return Call.ok("update", Call.enc(s, Seed.obj("type", type != null ? type : card.type, "number", card.number,
            "id", op == null ? null : op.id, "image", Crypto.b64(card.virtual ? files(card).getBytes(StandardCharsets.UTF_8)
                : image(card, op == null ? 0 : op.id)))));
    }

    /** card/keys/{version}/{enc(uid)}[/{enc(sector type)}]: a key diversified from the uid. */
    private static Object keys(Call c) {
        Store.Session s = c.session();
        int version = c.num(3);
        byte[] uid = Call.decBytes(s, c.seg(4));
        String sectorType = c.size() == 8 ? Call.dec(s, c.seg(5)) : null;
        c.verify(s, Crypto.b64(uid), sectorType);
        int sector;
        try {
            sector = sectorType == null ? 1 : Integer.parseInt(sectorType.trim());
        } catch (NumberFormatException e) {
            throw Call.fail(Call.BAD_REQUEST);
        }
        byte[] key;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(c.store.cardMaster, "HmacSHA256"));
            mac.update(ByteBuffer.allocate(8).putInt(version).putInt(sector).array());
            key = Arrays.copyOf(mac.doFinal(uid), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Call.ok("keys", Call.enc(s, Seed.obj("key", Crypto.b64(key), "sector", sector)));
    }

    /** card/list: the account's virtual cards of the region (a read or typed card is not one to restore on a phone). */
    private static Object list(Call c) {
        Store.Session s = c.signed();
        List<String> list = new ArrayList<>();
        for (Store.Card card : c.store.user(s).cards)
            if (card.region == c.region && card.virtual)
                list.add(Call.enc(s, Seed.obj("number", card.number, "expdate", card.expdate, "status", card.status,
                    "profile", card.profile)));
        return Call.ok("list", list);
    }

    private static Object color(Call c, Seed.Region r) {
        int id = c.num(3);
        c.signed(id);
        Seed.Tariff t = tariff(r, id);
        if (t == null) throw Call.fail(Call.NOT_FOUND);
        return Call.ok("color", Seed.obj("default", t.color, "artwork", Seed.PNG, "preview", Seed.PNG, "updated", t.updated));
    }

    private static Map<String, Object> tariffItem(Seed.Tariff t) {
        return Seed.obj("id", t.id, "name", t.name, "period", t.period, "price", t.price,
            "color", Seed.obj("id", t.id, "updated", t.updated));
    }

    /** card/profile/{id} and card/profile/list: tariffs. */
    private static Object profile(Call c, Seed.Region r) {
        if ("list".equals(c.seg(3))) {
            Store.Session s = c.signed();
            List<Object> list = new ArrayList<>();
            for (Seed.Tariff t : r.profiles) list.add(tariffItem(t));
            return Call.ok("list", Call.enc(s, list));
        }
        int id = c.num(3);
        Store.Session s = c.signed(id);
        Seed.Tariff t = tariff(r, id);
        if (t == null) throw Call.fail(Call.NOT_FOUND);
        return Call.ok("profile", Call.enc(s, tariffItem(t)));
    }

    private static Map<String, Object> operationItem(Store.Operation op) {
        return Seed.obj("id", op.id, "format", op.format, "number", op.number, "sector", op.sector, "mode", op.mode,
            "type", op.type, "series", op.series, "amount", op.amount, "description", op.description,
            "created", op.created, "timeout", op.timeout, "status", op.status);
    }

    /** operation/{id}, operation/list/{lastId}/{limit}, operation/list/{number}/{lastId}/{limit}: newest first, older than lastId (0: from the newest). */
    private static Object operations(Call c) {
        if (!c.get()) throw Call.fail(Call.NOT_FOUND);
        if (!"list".equals(c.seg(2))) {
            if (c.size() != 5) throw Call.fail(Call.NOT_FOUND);
            int id = c.num(2);
            Store.Session s = c.signed(id);
            Store.Operation op = c.store.operations.get(id);
            if (op == null || op.region != c.region || !op.owner.equals(s.install.email)) throw Call.fail(Call.NOT_FOUND);
            return Call.ok("operation", Call.enc(s, operationItem(op)));
        }
        String number = null;
        int lastId, limit;
        Store.Session s;
        if (c.size() == 7) {
            lastId = c.num(3);
            limit = c.num(4);
            s = c.signed(lastId, limit);
        } else if (c.size() == 8) {
            number = c.seg(3);
            lastId = c.num(4);
            limit = c.num(5);
            s = c.signed(number, lastId, limit);
        } else throw Call.fail(Call.NOT_FOUND);
        List<Store.Operation> mine = new ArrayList<>();
        for (Store.Operation op : c.store.operations.values())
            if (op.region == c.region && op.owner.equals(s.install.email) && (number == null || number.equals(op.number)))
                mine.add(0, op);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mine.size() && list.size() < limit; i++)
            if (lastId <= 0 || mine.get(i).id < lastId) list.add(Call.enc(s, operationItem(mine.get(i))));
        return Call.list("list", list, list);
    }
}
