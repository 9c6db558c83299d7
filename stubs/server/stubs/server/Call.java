// Stand-in of the app's backend for this machine (tests and local runs only): one request,
// with the shared helpers for signed routes, encrypted fields and replies.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;

/** One request: raw-path segments, JSON body, session checks and the reply helpers. */
final class Call {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int OK = 0, BAD_REQUEST = 1, BAD_SIGNATURE = 3, UNKNOWN_ID = 4, BAD_CODE = 4, EXPIRED = 6,
        NO_DATA = 7, NOT_FOUND = 8, LIMIT = 9;

    /** Ends a handler early with this reply body. */
    static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Object body;
        Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    final Store store;
    final String method, base;
    final List<String> seg = new ArrayList<>();
    final JsonObject body;
    int region;

    Call(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        this.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        this.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        // Split the raw path first so an encoded '/' stays inside its segment; '+' stays '+'.
        for (String s : ex.getRequestURI().getRawPath().split("/"))
            if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject parsed = null;
        if (!text.isBlank()) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // a body that is not JSON is treated as absent
            }
        }
        this.body = parsed;
    }

    boolean get() { return method.equals("GET"); }

    int size() { return seg.size(); }

    String seg(int i) { return i < seg.size() ? seg.get(i) : null; }

    boolean isInt(int i) {
        try {
            Integer.parseInt(seg(i));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    int num(int i) {
        if (!isInt(i)) throw fail(BAD_REQUEST);
        return Integer.parseInt(seg(i));
    }

    Seed.Region region() {
        Seed.Region r = store.regions.get(region);
        if (r == null) throw fail(NOT_FOUND);
        return r;
    }

    /** A body field as text, or null. */
    String str(String name) {
        if (body == null || !body.has(name) || body.get(name).isJsonNull()) return null;
        return body.get(name).getAsString();
    }

    String need(String name) {
        String v = str(name);
        if (v == null) throw fail(BAD_REQUEST);
        return v;
    }

    /** The live session of the {token} segment (second from last); expired or unknown gives status 6. */
    Store.Session session() {
        Store.Session s = store.sessions.get(seg(size() - 2));
        if (s == null || s.expires < System.currentTimeMillis()) {
            if (s != null) store.sessions.remove(s.token);
            throw fail(EXPIRED);
        }
        return s;
    }

    /** Checks the {signature} segment against region + parts (null adds nothing). */
    Store.Session verify(Store.Session s, Object... parts) {
        StringBuilder text = new StringBuilder().append(region);
        for (Object p : parts) if (p != null) text.append(p instanceof JsonElement ? ((JsonElement) p).getAsString() : p);
        if (!Crypto.hmacHex(s.key, text.toString()).equalsIgnoreCase(seg(size() - 1))) {
            Store.LOG.info("bad signature for text '" + text + "'");
            throw fail(BAD_SIGNATURE);
        }
        return s;
    }

    Store.Session signed(Object... parts) { return verify(session(), parts); }

    /** enc(x): Base64 of the session cipher over UTF-8 JSON (a byte[] is encrypted as is). */
    static String enc(Store.Session s, Object value) {
        byte[] plain = value instanceof byte[] ? (byte[]) value : GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
        return Crypto.b64(Crypto.aes(Cipher.ENCRYPT_MODE, s.key, s.iv, plain));
    }

    static byte[] decBytes(Store.Session s, String b64) {
        if (b64 == null) throw fail(BAD_REQUEST);
        try {
            return Crypto.aes(Cipher.DECRYPT_MODE, s.key, s.iv, Crypto.unb64(b64));
        } catch (RuntimeException e) {
            throw fail(BAD_REQUEST);
        }
    }

    static String dec(Store.Session s, String b64) { return new String(decBytes(s, b64), StandardCharsets.UTF_8); }

    static JsonElement decJson(Store.Session s, String b64) {
        try {
            return JsonParser.parseString(dec(s, b64));
        } catch (RuntimeException e) {
            if (e instanceof Reply) throw e;
            throw fail(BAD_REQUEST);
        }
    }

    static JsonObject decObj(Store.Session s, String b64) {
        JsonElement e = decJson(s, b64);
        if (!e.isJsonObject()) throw fail(BAD_REQUEST);
        return e.getAsJsonObject();
    }

    /** A field of a decrypted object as text, or null. */
    static String field(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    static Integer intField(JsonObject o, String name) {
        String v = field(o, name);
        try {
            return v == null ? null : Integer.valueOf(v);
        } catch (NumberFormatException e) {
            throw fail(BAD_REQUEST);
        }
    }

    static Map<String, Object> ok(Object... kv) {
        Object[] all = new Object[kv.length + 2];
        all[0] = "status";
        all[1] = OK;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return Seed.obj(all);
    }

    /** ok with one list field, or status 7 when the list is empty. */
    static Map<String, Object> list(String name, List<?> items, Object wire) {
        return items.isEmpty() ? status(NO_DATA) : ok(name, wire);
    }

    static Map<String, Object> status(int status) { return Seed.obj("status", status); }

    static Reply fail(int status) { return new Reply(status(status)); }

    /** Items for the map (city) of a guest request: those of that map and the region-wide ones (map 0). */
    static List<Map<String, Object>> forMap(List<Map<String, Object>> items, Integer map) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : items) {
            Object im = m.get("map");
            if (map == null || im == null || ((Integer) im) == 0 || im.equals(map)) out.add(m);
        }
        return out;
    }

    static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> out = Seed.obj();
        for (String k : keys) if (m.get(k) != null) out.put(k, m.get(k));
        return out;
    }
}
