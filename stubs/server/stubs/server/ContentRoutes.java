// Stand-in of the app's backend for this machine (tests and local runs only): banners, news, FAQ,
// maps, services and feedback, each with its unsigned (guest) twin.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Routes {region}/banner, news, faq, map, service and feedback. */
final class ContentRoutes {
    private ContentRoutes() {}

    static Object route(Call c) {
        Seed.Region r = c.region();
        switch (c.seg(1)) {
            case "banner":
                return linked(c, listOrItem(c, r.banners, true, new String[] {"id", "updated", "map"}, "banner",
                    new String[] {"title", "subtitle", "picture", "url", "updated", "map"}));
            case "faq":
                return listOrItem(c, r.faq, true, new String[] {"id", "updated", "map"}, "question",
                    new String[] {"title", "answer", "updated", "map"});
            case "map":
                return listOrItem(c, r.maps, false, new String[] {"id", "name", "updated"}, "map",
                    new String[] {"groups", "features", "tags"});
            case "news": return news(c, r);
            case "service":
                if (c.get() && "page".equals(c.seg(2)) && c.size() == 4) return servicePage(c, r);
                if (!c.get() || !"list".equals(c.seg(2))) break;
                if (c.size() == 5) c.signed();
                else if (c.size() != 4) break;
                return linked(c, Call.list("list", r.services, r.services));
            case "feedback": return feedback(c, r);
            default: break;
        }
        throw Call.fail(Call.NOT_FOUND);
    }

    /** Seeded links to the stand-in itself (Seed.BASE) with the address this call came to. */
    @SuppressWarnings("unchecked")
    static Object linked(Call c, Object o) {
        if (o instanceof String) return ((String) o).replace(Seed.BASE, c.base);
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object v : (List<Object>) o) out.add(linked(c, v));
            return out;
        }
        if (!(o instanceof Map)) return o;
        Map<String, Object> out = Seed.obj();
        ((Map<String, Object>) o).forEach((k, v) -> out.put(k, linked(c, v)));
        return out;
    }

    /** service/page/{name}: a service's web page; it asks for the location and links the region's other services and news. */
    private static Object servicePage(Call c, Seed.Region r) {
        String url = c.base + r.id + "/service/page/" + c.seg(3);
        StringBuilder html = null, links = new StringBuilder();
        for (Map<String, Object> m : r.services) {
            String link = (String) linked(c, m.get("url"));
            if (url.equals(link)) html = new StringBuilder("<html><body><h1>" + m.get("name") + "</h1><p id='where'></p>");
            else if (link != null) links.append("<p><a href='").append(link).append("'>").append(m.get("name")).append("</a></p>");
        }
        if (html == null) return new BackendServer.Page(404, "<h1>Not found</h1>", null);
        return new BackendServer.Page(200, html.append(links).append("<p><a href='transpay-66://news'>Новости</a></p>")
            .append("<script>navigator.geolocation.getCurrentPosition(function (p) {")
            .append(" document.getElementById('where').textContent = p.coords.latitude + ', ' + p.coords.longitude; });</script>")
            .append("</body></html>").toString(), null);
    }

    /** The session form when the segment is a live token or not a number; else the guest form. */
    static boolean signedForm(Call c, int i) { return c.store.sessions.containsKey(c.seg(i)) || !c.isInt(i); }

    /** X/list/{p} · X/list/{token}/{sig} (region) · X/{id}/{language} · X/{id}/{token}/{sig} (region+id). */
    private static Object listOrItem(Call c, List<Map<String, Object>> items, boolean byMap, String[] listKeys,
                                     String itemName, String[] itemKeys) {
        if (!c.get()) throw Call.fail(Call.NOT_FOUND);
        if ("list".equals(c.seg(2))) {
            List<Map<String, Object>> src;
            if (c.size() == 4) src = byMap ? Call.forMap(items, c.num(3)) : items;
            else if (c.size() == 5) {
                c.signed();
                src = items;
            } else throw Call.fail(Call.NOT_FOUND);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : src) list.add(Call.pick(m, listKeys));
            return Call.list("list", list, list);
        }
        return item(c, items, itemName, itemKeys);
    }

    private static Object item(Call c, List<Map<String, Object>> items, String itemName, String[] itemKeys) {
        int id = c.num(2);
        if (c.size() == 5) c.signed(id);
        else if (c.size() != 4) throw Call.fail(Call.NOT_FOUND);
        for (Map<String, Object> m : items)
            if (m.get("id").equals(id)) return Call.ok(itemName, Call.pick(m, itemKeys));
        throw Call.fail(Call.NOT_FOUND);
    }

    /** news/list/{lastId}/{limit}/{map|token/sig} (newest first, below lastId; 0: from the newest), news/pinned/list/{map|token/sig}, news/{id}/{language|token/sig}. */
    private static Object news(Call c, Seed.Region r) {
        if (!c.get()) throw Call.fail(Call.NOT_FOUND);
        List<Map<String, Object>> src;
        List<Object> list = new ArrayList<>();
        if ("list".equals(c.seg(2))) {
            int lastId = c.num(3), limit = c.num(4);
            if (c.size() == 6) src = Call.forMap(r.news, c.num(5));
            else if (c.size() == 7) {
                c.signed(lastId, limit);
                src = r.news;
            } else throw Call.fail(Call.NOT_FOUND);
            List<Map<String, Object>> sorted = new ArrayList<>(src);
            sorted.sort((a, b) -> ((String) b.get("created")).compareTo((String) a.get("created")));
            for (Map<String, Object> m : sorted)
                if (list.size() < limit && (lastId <= 0 || (Integer) m.get("id") < lastId)) list.add(Call.pick(m, "id", "created", "updated", "map"));
            return Call.list("list", list, list);
        }
        if ("pinned".equals(c.seg(2)) && "list".equals(c.seg(3))) {
            if (c.size() == 5) src = Call.forMap(r.news, c.num(4));
            else if (c.size() == 6) {
                c.signed();
                src = r.news;
            } else throw Call.fail(Call.NOT_FOUND);
            for (Map<String, Object> m : src)
                if (m.get("pinned").equals(1)) list.add(Call.pick(m, "id", "updated", "map"));
            return Call.list("list", list, list);
        }
        return item(c, r.news, "news", new String[] {"title", "description", "created", "updated", "pinned", "map", "category"});
    }

    /** Subjects list, and messages: plain JSON from guests, encrypted (signed over region+message) otherwise. */
    private static Object feedback(Call c, Seed.Region r) {
        if (c.get() && "subject".equals(c.seg(2)) && "list".equals(c.seg(3)) && c.size() == 6) {
            if (signedForm(c, 4)) c.signed();
            return Call.list("list", r.subjects, r.subjects);
        }
        if (c.get() || c.size() != 4) throw Call.fail(Call.NOT_FOUND);
        String message = c.need("message");
        JsonObject item;
        Store.Session s = null;
        if (signedForm(c, 2)) {
            s = c.signed(message);
            item = Call.decObj(s, message);
        } else {
            try {
                item = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                throw Call.fail(Call.BAD_REQUEST);
            }
        }
        String text = Call.field(item, "text");
        if (text == null || text.isBlank()) throw Call.fail(Call.BAD_REQUEST);
        String id = "FB-" + r.id + "-" + c.store.nextFeedback++;
        c.store.feedback.add(Seed.obj("id", id, "region", r.id, "install", s == null ? null : s.install.id, "text", text,
            "email", Call.field(item, "email"), "number", Call.field(item, "number"),
            "subject", Call.field(item, "subject"), "photo", Call.field(item, "photo"), "created", Store.now()));
        Store.LOG.info("feedback " + id + ": " + text);
        return Call.ok("id", id);
    }
}
