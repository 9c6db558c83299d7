// Stand-in of the app's backend for this machine (tests and local runs only): in-memory state.
package stubs.server;

import com.google.gson.JsonElement;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/** All server state: seeded regions plus accounts, sessions, cards and operations made at run time. */
final class Store {
    static final Logger LOG = Logger.getLogger("stubs.server");
    static final DateTimeFormatter SERVER_FULL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final SecureRandom RANDOM = new SecureRandom();

    /** One app install (signup confirm); login id = id. */
    static final class Install {
        int id;
        String email, app, vendor, model, version, language, access;
        int platform;
        byte[] clientKey;
    }

    /** The person behind one e-mail; shared by all their installs. */
    static final class User {
        String email;
        final Map<String, JsonElement> profile = new LinkedHashMap<>();
        final List<Map<String, Object>> favorites = new ArrayList<>();
        final List<Map<String, Object>> paymethods = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final Map<String, String> emailCodes = new HashMap<>();
    }

    static final class Session {
        String token;
        Install install;
        int region;
        byte[] key, iv;
        long expires;
    }

    /** A transport card known to the server (physical or virtual). */
    static final class Card {
        int region, status = 200, profile, balance, type, sector, mode;
        String number, uid, expdate;
        boolean virtual;
        final List<Map<String, Object>> trips = new ArrayList<>();
        /** Balances of the card's sectors past the first (the wallet, {@link #balance}). */
        final Map<Integer, Integer> sectorBalances = new HashMap<>();

        int balance(int sector) { return sector > 1 ? sectorBalances.getOrDefault(sector, 0) : balance; }
    }

    static final class Operation {
        int id, region, format, sector, mode, type, series, amount, status, payType, remember;
        String number, description, created, owner, paymethodId;
        Integer timeout = 900;
        /** When the processing centre credits a paid number-mode operation (0: not waiting). */
        long creditAt;
    }

    final Map<Integer, Seed.Region> regions = new LinkedHashMap<>();
    final Map<String, String> signupCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, Install> installs = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Card> cards = new HashMap<>();
    final Map<Integer, Operation> operations = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final byte[] cardMaster = new byte[32];
    long sessionTtlMillis = 30 * 60 * 1000L;
    /** How long the processing centre takes to credit a paid operation of a card known by number. */
    long creditDelayMillis = 2000L;
    int nextInstall = 1000, nextOperation = 5000, nextFeedback = 1;

    Store() {
        RANDOM.nextBytes(cardMaster);
        for (Seed.Region r : Seed.regions()) regions.put(r.id, r);
    }

    static String now() { return LocalDateTime.now().format(SERVER_FULL); }

    /** A new random 4-digit code "sent" (logged) to the address. */
    String code(String email, String why) {
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        lastCodes.put(email, code);
        LOG.info(why + " code for " + email + ": " + code);
        return code;
    }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return Crypto.hex(b);
    }

    User user(String email) {
        return users.computeIfAbsent(email.toLowerCase(), e -> {
            User u = new User();
            u.email = e;
            u.profile.put("email", new com.google.gson.JsonPrimitive(e));
            return u;
        });
    }

    User user(Session s) { return user(s.install.email); }

    /** The card with this number in the region; a number never seen before is registered as active. */
    Card card(int region, String number) {
        return cards.computeIfAbsent(region + ":" + number, k -> {
            Card c = new Card();
            c.region = region;
            c.number = number;
            c.expdate = LocalDateTime.now().plusYears(3).format(SERVER_FULL);
            c.profile = regions.get(region).profiles.get(0).id;
            c.balance = 10000;
            Seed.trips(c);
            return c;
        });
    }

    /** A card number for a card read by uid only: 10 digits derived from the uid's bytes (Base64 with or without padding). */
    static String numberFromUid(String uidB64) {
        byte[] h = Crypto.sha256(Base64.getDecoder().decode(uidB64.trim()));
        long n = 0;
        for (int i = 0; i < 8; i++) n = (n << 8) | (h[i] & 0xff);
        return String.format("%010d", Math.floorMod(n, 10_000_000_000L));
    }

    void link(User u, Card c) {
        if (!u.cards.contains(c)) u.cards.add(c);
    }

    Operation newOperation(int region, String owner, Card c) {
        Operation op = new Operation();
        op.id = nextOperation++;
        op.region = region;
        op.owner = owner;
        op.number = c.number;
        op.created = now();
        operations.put(op.id, op);
        return op;
    }

    /** Payment done: 1 (paid); a number-mode card is credited (200) after the processing delay, an NFC/HCE one waits for sync. */
    void pay(Operation op) {
        if (op.status != 0) return;
        op.status = 1;
        if (op.paymethodId == null && op.remember == 1) {
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("id", token().substring(0, 12));
            pm.put("type", op.payType);
            pm.put("name", "Card *" + (1000 + RANDOM.nextInt(9000)));
            pm.put("expdate", LocalDateTime.now().plusYears(2).format(DateTimeFormatter.ofPattern("yyyyMM")));
            user(op.owner).paymethods.add(pm);
        }
        if (op.mode != 1 && op.mode != 2) op.creditAt = System.currentTimeMillis() + creditDelayMillis;
    }

    /** Credits the paid number-mode operations whose processing delay is over. */
    void settle() {
        long now = System.currentTimeMillis();
        for (Operation op : operations.values())
            if (op.status == 1 && op.creditAt != 0 && op.creditAt <= now) complete(op, 200);
    }

    void complete(Operation op, int status) {
        Card c = cards.get(op.region + ":" + op.number);
        if (c != null) {
            if (op.type == 1) c.profile = op.series;
            else if (op.sector > 1) c.sectorBalances.merge(op.sector, op.amount, Integer::sum);
            else c.balance += op.amount;
            if (c.status == 3) c.status = 200;
        }
        op.status = status;
        op.timeout = null;
    }

    /** The oldest paid operation of the card still to be written to it. */
    Operation pendingWrite(Card c) {
        for (Operation op : operations.values())
            if (op.region == c.region && op.number.equals(c.number) && op.status == 1 && op.creditAt == 0) return op;
        return null;
    }

    Operation activeOperation(Card c) {
        Operation found = null;
        for (Operation op : operations.values())
            if (op.region == c.region && op.number.equals(c.number) && (op.status == 0 || op.status == 1)) found = op;
        return found;
    }
}
