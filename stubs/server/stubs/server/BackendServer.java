// Stand-in of the app's backend for this machine (tests and local runs only): the HTTP server,
// the router and the local payment page. Binds 127.0.0.1 only.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/** A small working stand-in of the app's backend: every route of ApiService, in memory. */
public final class BackendServer {
    /** The host name of the payment's last page that the app's payment screen returns on. */
    static final String FINISH_HOST = "app.siticard.ru.localhost";
    private final Store store = new Store();
    private final int requestedPort;
    private int boundPort;
    private HttpServer server;
    private ExecutorService pool;

    public BackendServer(int port) { this.requestedPort = port; }

    /** Started again after stop(), it binds the port it had before, with its state kept. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", boundPort > 0 ? boundPort : requestedPort), 0);
        boundPort = port();
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        Store.LOG.info("backend stand-in on http://127.0.0.1:" + port() + "/");
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The last sign-up (or e-mail change) code issued for this address, or null. */
    public String lastCode(String email) {
        synchronized (store) {
            return store.lastCodes.get(email.trim().toLowerCase());
        }
    }

    /** The feedback messages received (text, email, number, subject...), oldest first. */
    public List<Map<String, Object>> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** A paid top-up of [amount] on the card [number] of the user [email] in [region], as a paid card/purchase leaves it; its id. */
    public int paidTopUp(int region, String email, String number, int amount) {
        synchronized (store) {
            Store.Operation op = store.newOperation(region, email, store.card(region, number));
            op.amount = amount;
            op.description = "Пополнение кошелька";
            store.pay(op);
            return op.id;
        }
    }

    /** Ends every session: the next signed call of each gets status 6. */
    public void expireSessions() {
        synchronized (store) {
            store.sessions.values().forEach(s -> s.expires = 0);
        }
    }

    /** Session lifetime for new logins (default 30 minutes). */
    public void setSessionTtlMillis(long millis) {
        synchronized (store) {
            store.sessionTtlMillis = millis;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object result;
        try {
            Call c = new Call(ex, store);
            synchronized (store) {
                result = route(c);
            }
        } catch (Call.Reply r) {
            result = r.body;
        } catch (RuntimeException e) {
            Store.LOG.log(Level.WARNING, "failed " + ex.getRequestURI(), e);
            result = Call.status(Call.BAD_REQUEST);
        }
        try (ex) {
            if (result instanceof Page) {
                Page p = (Page) result;
                if (p.location != null) ex.getResponseHeaders().set("Location", p.location);
                send(ex, p.code, "text/html; charset=utf-8", p.html);
            } else {
                send(ex, 200, "application/json; charset=utf-8", Call.GSON.toJson(result));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Object route(Call c) {
        Store.LOG.fine(c.method + " " + c.seg);
        if (c.size() == 0) throw new Call.Reply(new Page(404, "<h1>Not found</h1>", null));
        if (c.seg(0).equals("regions") && c.size() == 2 && c.get()) return AppRoutes.regions(c);
        if (c.seg(0).equals("pay")) return payPage(c);
        if (c.size() < 2 || !c.isInt(0)) throw new Call.Reply(new Page(404, "<h1>Not found</h1>", null));
        c.region = c.num(0);
        c.region();
        switch (c.seg(1)) {
            case "app": case "about": return AppRoutes.route(c);
            case "banner": case "news": case "faq": case "map": case "service": case "feedback": return ContentRoutes.route(c);
            case "card": case "operation": return CardRoutes.route(c);
            case "favorite": case "paymethod": case "profile": case "trip": return UserRoutes.route(c);
            default: throw new Call.Reply(new Page(404, "<h1>Not found</h1>", null));
        }
    }

    /**
     * The local payment page: pay/{id} shows the operation, pay/{id}/confirm pays it, then finish.html. The finish
     * page is served under the host name the app's payment screen waits for, as a subdomain of "localhost" (which
     * resolves to this machine), on this server's port.
     */
    private Object payPage(Call c) {
        if (c.size() == 2 && c.seg(1).equals("finish.html"))
            return new Page(200, "<html><body><h1>Оплата завершена</h1></body></html>", null);
        if (c.size() < 2 || !c.isInt(1)) return new Page(404, "<h1>Not found</h1>", null);
        Store.Operation op = store.operations.get(c.num(1));
        if (op == null) return new Page(404, "<h1>Операция не найдена</h1>", null);
        if (c.size() == 3 && c.seg(2).equals("confirm")) {
            store.pay(op);
            return new Page(302, "", "http://" + FINISH_HOST + ":" + port() + "/pay/finish.html");
        }
        String html = "<html><body><h1>Оплата операции " + op.id + "</h1><p>" + op.description + ": "
            + String.format("%d.%02d", op.amount / 100, op.amount % 100) + " ₽, карта " + op.number + "</p>"
            + (op.status == 0 ? "<form method='post' action='" + c.base + "pay/" + op.id + "/confirm'>"
                + "<button id='pay' type='submit'>Оплатить</button></form>" : "<p>Оплачено</p>")
            + "</body></html>";
        return new Page(200, html, null);
    }

    /** An HTML reply (payment page), optionally a redirect. */
    static final class Page {
        final int code;
        final String html, location;
        Page(int code, String html, String location) {
            this.code = code;
            this.html = html;
            this.location = location;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/ (codes are logged)");
    }
}
