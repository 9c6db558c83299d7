// Stand-in of the app's backend for this machine (tests and local runs only): regions, sign-up,
// login, installs (app list/remove), regulations, offer, contacts and about.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Routes under regions/ and {region}/app, {region}/about. */
final class AppRoutes {
    private AppRoutes() {}

    static Object regions(Call c) {
        boolean en = c.seg(1).toLowerCase().startsWith("en");
        List<Object> list = new ArrayList<>();
        for (Seed.Region r : c.store.regions.values())
            list.add(Seed.obj("id", r.id, "name", en ? r.nameEn : r.nameRu, "group", r.group));
        return Call.ok("list", list);
    }

    static Object route(Call c) {
        Seed.Region r = c.region();
        String a = c.seg(2);
        if (c.seg(1).equals("about")) return about(c, r);
        if (!c.get()) {
            if ("login".equals(a) && c.size() == 3) return login(c, r);
            if ("signup".equals(a) && c.size() == 3) return signup(c);
            if ("signup".equals(a) && "confirm".equals(c.seg(3)) && c.size() == 4) return confirm(c);
            if ("remove".equals(a) && c.size() == 5) return remove(c);
        } else {
            if ("list".equals(a) && c.size() == 5) return apps(c);
            if ("regulations".equals(a)) return Call.ok("url", r.site + "/regulations.html");
            if ("offer".equals(a)) return Call.ok("url", r.site + "/offer.html");
            if ("contact".equals(a))
                return Call.ok("contact", Seed.obj("phone", "+7 800 000-00-" + r.id, "email", "support@transport-card.example",
                    "site", r.site, "social", List.of(Seed.obj("type", "vk", "url", "https://vk.com/transport" + r.id),
                        Seed.obj("type", "telegram", "url", "https://t.me/transport" + r.id))));
        }
        throw Call.fail(Call.NOT_FOUND);
    }

    /** Sends (logs) a code to the address; the confirm call must bring it back. */
    private static Object signup(Call c) {
        String email = c.need("email").trim().toLowerCase();
        if (!email.contains("@")) throw Call.fail(Call.BAD_REQUEST);
        c.store.signupCodes.put(email, c.store.code(email, "sign-up (device " + c.str("signature") + ")"));
        return Call.status(Call.OK);
    }

    private static Object confirm(Call c) {
        String email = c.need("email").trim().toLowerCase();
        String code = c.store.signupCodes.get(email);
        if (code == null || !code.equals(c.str("code"))) throw Call.fail(Call.BAD_CODE);
        byte[] key;
        try {
            key = Crypto.unb64(c.need("key"));
        } catch (IllegalArgumentException e) {
            throw Call.fail(Call.BAD_REQUEST);
        }
        if (key.length != 32) throw Call.fail(Call.BAD_REQUEST);
        c.store.signupCodes.remove(email);
        Store.Install in = new Store.Install();
        in.id = c.store.nextInstall++;
        in.email = email;
        in.clientKey = key;
        in.app = c.str("app");
        in.vendor = c.str("vendor");
        in.model = c.str("model");
        in.version = c.str("version");
        in.language = c.str("language");
        in.platform = c.str("platform") == null ? 1 : Integer.parseInt(c.str("platform"));
        in.access = Store.now();
        c.store.installs.put(in.id, in);
        c.store.user(email);
        return Call.ok("id", in.id);
    }

    /**
     * id 0 (not registered): features as a plain object, no session. Otherwise a session: server key,
     * token, and the features encrypted with the session key.
     */
    private static Object login(Call c, Seed.Region r) {
        int id = c.str("id") == null ? 0 : Integer.parseInt(c.str("id"));
        String topic = "region-" + r.id;
        if (id == 0) return Call.ok("notification", topic, "features", r.features);
        Store.Install in = c.store.installs.get(id);
        if (in == null) throw Call.fail(Call.UNKNOWN_ID);
        if (c.str("app") != null) in.app = c.str("app");
        if (c.str("version") != null) in.version = c.str("version");
        if (c.str("language") != null) in.language = c.str("language");
        in.access = Store.now();
        byte[][] kp = Crypto.keyPair();
        Store.Session s = new Store.Session();
        s.token = Store.token();
        s.install = in;
        s.region = r.id;
        s.key = Crypto.deriveKey(Crypto.shared(kp[0], in.clientKey));
        s.iv = Crypto.deriveIv(s.key);
        s.expires = System.currentTimeMillis() + c.store.sessionTtlMillis;
        c.store.sessions.put(s.token, s);
        return Call.ok("token", s.token, "key", Crypto.b64(kp[1]), "notification", topic, "features", Call.enc(s, r.features));
    }

    /** The installs of the same e-mail, as an encrypted list of AppItem. */
    private static Object apps(Call c) {
        Store.Session s = c.signed();
        List<Object> list = new ArrayList<>();
        for (Store.Install in : c.store.installs.values())
            if (in.email.equals(s.install.email))
                list.add(Seed.obj("id", in.id, "vendor", in.vendor, "model", in.model, "platform", in.platform,
                    "version", in.version, "access", in.access));
        return Call.ok("list", Call.enc(s, list));
    }

    /** Removes one install of the same e-mail and ends its sessions. */
    private static Object remove(Call c) {
        Store.Session s = c.signed(c.str("id"), c.str("profile"));
        Store.Install in;
        try {
            in = c.store.installs.get(Integer.parseInt(c.need("id")));
        } catch (NumberFormatException e) {
            throw Call.fail(Call.BAD_REQUEST);
        }
        if (in == null || !in.email.equals(s.install.email)) throw Call.fail(Call.NOT_FOUND);
        c.store.installs.remove(in.id);
        c.store.sessions.values().removeIf(x -> x.install == in);
        return Call.status(Call.OK);
    }

    /** about/{mode}/{language} or about/{mode}/{token}/{signature}; mode "updated" or "text". */
    private static Object about(Call c, Seed.Region r) {
        if (!c.get() || c.size() < 4 || c.size() > 5) throw Call.fail(Call.NOT_FOUND);
        String mode = c.seg(2);
        if (c.size() == 5) c.signed(mode);
        String text = "<h1>Транспортная карта</h1><p>Приложение для карт региона " + r.nameRu + ".</p>";
        Map<String, Object> reply = Call.ok("updated", r.updated);
        if (!"updated".equals(mode)) reply.put("text", text);
        return reply;
    }
}
