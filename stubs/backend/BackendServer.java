// Stand-in for the app's REST backend, for runs and tests (not part of the app).
// Serves every endpoint of app/api/ApiService3.kt under /services/go/... as shared/backend.md describes, on 127.0.0.1 only.
//
// Side routes (outside /services/, plain JSON, no envelope):
//   POST /__stub/reset                      forget everything (seeds, customers, OTPs, sessions)
//   POST /__stub/seed                       {"stores":[..],"products":[..],"sweepstakes":[..],"winners":[..],"transactions":[..],
//                                            "customers":[{dialCode,phone,pin,..}],"pages":{"<documentKey>":{type,title,content}},
//                                            "translations":{"<key>":"<text>"},"winningSummary":{..},"trendingSearches":[{q,count}],
//                                            "maintenance":{on,message},"config":{minYear,maxYear,pageSize,tokenTtlSeconds,
//                                            otpTtlSeconds,preferenceCenterUrl}}; items upsert by id. URLs starting "/" are served
//                                            relative to this server.
//   POST /__stub/maintenance                {"on":true,"message":"..."}
//   GET  /__stub/otp?key=<dialCode+phone | phone | email | otpToken>   -> {key,code,otpToken,purpose}
//   GET  /__stub/otps                       every OTP issued, newest last
//   POST /__stub/session/expire             the current session's token expires (next call that needs a session gets 401)
//   GET  /__stub/state                      customers (as profiles), current session, devices, share links
//   GET  /__stub/receipts/<id>.pdf          receipt PDF (assetUrl of get_pdf and transaction rows)
//   GET  /__stub/img/<name>                 placeholder PNG (default product/sweepstakes/winner images)
//   GET  /__stub/media/<name>               uploaded profile pictures
//   GET  /__stub/l/<code>                   what a generate_link short link points at
//   GET  /__stub/preference_center          small HTML page (default preference-center url)
package backend;

import static backend.Util.*;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final State st = new State();
    private final Catalog catalog = new Catalog(st);
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> paramPrefixes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    private BackendServer() {
        new Accounts(st).routes(routes);
        catalog.routes(routes);
        for (String k : routes.keySet()) if (k.endsWith("{}")) paramPrefixes.add(k.substring(k.indexOf(' ') + 1, k.length() - 2));
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) { throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e); }
        b.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::handle);
        b.server.start();
        b.st.base = b.baseUrl();
        return b;
    }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); pool.shutdownNow(); }

    // ---- the side routes as Java calls ----
    public void reset() { synchronized (st) { st.reset(); } }
    /** Same keys as POST /__stub/seed. */
    public void seed(Map<String, ?> all) { synchronized (st) { st.seed(obj(all)); } }
    public void seedStore(Map<String, ?> store) { synchronized (st) { st.seedStore(obj(store)); } }
    public void seedProduct(Map<String, ?> product) { synchronized (st) { st.seedProduct(obj(product)); } }
    public void seedSweepstakes(Map<String, ?> sweepstakes) { synchronized (st) { st.seedSweepstakes(obj(sweepstakes)); } }
    public void seedWinner(Map<String, ?> winner) { synchronized (st) { st.seedWinner(obj(winner)); } }
    public void seedTransaction(Map<String, ?> transaction) { synchronized (st) { st.seedTransaction(obj(transaction)); } }
    /** A registered customer: dialCode, phone, pin, firstName, lastName, email, storeId, ... */
    public void seedCustomer(Map<String, ?> customer) { synchronized (st) { st.seedCustomer(obj(customer)); } }
    public void seedPage(String documentKey, Map<String, ?> page) { synchronized (st) { st.pages.put(documentKey, obj(page)); } }
    public void seedTranslation(String key, String text) { synchronized (st) { st.translations.addProperty(key, text); } }
    public void setMaintenance(boolean on, String message) { synchronized (st) { st.maintenance = on; st.maintenanceMessage = message; } }
    /** The newest OTP code issued for a dialCode+phone ("+15551234567"), a bare phone, an e-mail or an otpToken; null if none. */
    public String lastOtp(String key) { synchronized (st) { State.Otp o = st.otpFor(key); return o == null ? null : o.code; } }
    public void expireSession() { synchronized (st) { if (st.current != null) st.current.expires = 0; } }
    /** The device registration stored for deviceId (platform, deviceId, fcmToken, isSubscribed, customerId), or null. */
    public Map<String, Object> device(String deviceId) { synchronized (st) { return st.devices.get(deviceId); } }
    /** The access token of the current session, or null. */
    public String currentToken() { synchronized (st) { return st.current == null ? null : st.current.token; } }
    /** customerId of the current session, or null. */
    public String currentCustomerId() { synchronized (st) { return st.current == null ? null : st.current.c.customerId; } }
    /** The registered customer with this phone must choose a new PIN (profile resetPasswordRequired) until update_pin. */
    public void requirePinReset(String phone) { synchronized (st) { State.Customer c = st.byPhone(null, phone); if (c != null) c.resetPasswordRequired = true; } }
    /** PIN the stand-in holds for the registered customer with this phone, or null. */
    public String pinOf(String phone) { synchronized (st) { State.Customer c = st.byPhone(null, phone); return c == null ? null : c.pin; } }
    /** Preferred store id the stand-in holds for the registered customer with this phone, or null. */
    public Long storeIdOf(String phone) { synchronized (st) { State.Customer c = st.byPhone(null, phone); return c == null ? null : c.storeId; } }
    /** The product ids on the shopping list of the customer with this phone. */
    public java.util.Set<Long> wishlistOf(String phone) { synchronized (st) { State.Customer c = st.byPhone(null, phone); return c == null ? java.util.Set.of() : new java.util.LinkedHashSet<>(c.wishlist); } }
    /** How many product views of this product the stand-in recorded. */
    public int viewsOf(long productId) { synchronized (st) { return st.views.getOrDefault(productId, 0); } }

    // ---- HTTP ----
    private void handle(HttpExchange ex) {
        try (ex) {
            Out o;
            Req q = new Req();
            synchronized (st) {
                try {
                    q.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
                    q.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
                    q.headers = ex.getRequestHeaders();
                    q.contentType = q.headers.getFirst("Content-Type");
                    String rq = ex.getRequestURI().getRawQuery();
                    if (rq != null) for (String kv : rq.split("&")) {
                        if (kv.isEmpty()) continue;
                        int i = kv.indexOf('=');
                        q.query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                    }
                    q.raw = ex.getRequestBody().readAllBytes();
                    String host = q.headers.getFirst("Host");
                    st.base = host == null ? baseUrl() : "http://" + host + "/";
                    if (q.raw.length > 0 && (q.contentType == null || !q.contentType.startsWith("multipart/"))) {
                        String text = new String(q.raw, StandardCharsets.UTF_8).trim();
                        if (!text.isEmpty()) {
                            JsonElement e = JsonParser.parseString(text);
                            if (!e.isJsonObject()) throw err(400, "BAD_REQUEST", "The request body must be a JSON object.");
                            q.body = e.getAsJsonObject();
                        }
                    }
                    o = q.path.startsWith("/__stub/") ? side(q) : api(q);
                } catch (ApiError e) {
                    o = fail(e);
                } catch (JsonParseException | IllegalArgumentException | IllegalStateException | ClassCastException e) {
                    o = fail(err(400, "BAD_REQUEST", "Malformed request: " + e.getMessage()));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    o = fail(err(500, "SERVER_ERROR", "Service unavailable, try again later."));
                }
            }
            byte[] body = o.bytes != null ? o.bytes : GSON.toJson(o.json).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", o.type);
            // No kept-alive connections: each call connects anew, so one made once the network is gone fails.
            ex.getResponseHeaders().set("Connection", "close");
            o.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.sendResponseHeaders(o.status, q.method != null && q.method.equals("HEAD") ? -1 : body.length);
            if (!"HEAD".equals(q.method)) ex.getResponseBody().write(body);
        } catch (IOException e) {
            System.err.println("[backend stand-in] " + e);
        }
    }
    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private Out api(Req q) {
        String path = q.path;
        for (String p : paramPrefixes)
            if (path.startsWith(p) && path.length() > p.length() && path.indexOf('/', p.length()) < 0) { q.param = dec(path.substring(p.length())); path = p + "{}"; }
        Handler h = routes.get(q.method + " " + path);
        if (h != null) return h.handle(q);
        for (String k : routes.keySet())
            if (k.substring(k.indexOf(' ') + 1).equals(path)) throw err(405, "METHOD_NOT_ALLOWED", q.method + " is not supported here.");
        throw err(404, "NOT_FOUND", "No such endpoint: " + q.path);
    }

    private Out side(Req q) {
        String p = q.path.substring("/__stub/".length()), rest = p.contains("/") ? p.substring(p.indexOf('/') + 1) : "";
        String head = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
        switch (q.method + " " + head) {
            case "POST reset": st.reset(); return raw(m("ok", true));
            case "POST seed": st.seed(q.body); return raw(m("ok", true, "stores", st.stores.size(), "products", st.products.size(),
                    "sweepstakes", st.sweeps.size(), "winners", st.winners.size(), "transactions", st.txs.size(), "customers", st.customers.size()));
            case "POST maintenance":
                st.maintenance = Boolean.TRUE.equals(b(q.body, "on")); st.maintenanceMessage = s(q.body, "message");
                return raw(m("ok", true, "maintenanceStatus", st.maintenance, "maintenanceMessage", st.maintenanceMessage));
            case "GET otp": {
                State.Otp o = st.otpFor(q.q("key"));
                if (o == null) { Out r = raw(m("ok", false, "message", "no OTP issued for that key")); r.status = 404; return r; }
                return raw(otpJson(o));
            }
            case "GET otps": { List<Object> l = new ArrayList<>(); st.otps.values().forEach(o -> l.add(otpJson(o))); return raw(l); }
            case "POST session": if (rest.equals("expire")) { expireSession(); return raw(m("ok", true)); } break;
            case "GET state": {
                List<Object> cs = new ArrayList<>();
                for (State.Customer c : st.customers.values()) { Map<String, Object> pr = st.profile(c, st.tokenOf(c)); pr.put("guest", c.guest); pr.put("wishlist", c.wishlist); pr.put("entered", c.entered); cs.add(pr); }
                return raw(m("customers", cs, "session", st.current == null ? null : m("customerId", st.current.c.customerId, "token", st.current.token,
                        "expired", st.current.expires < st.now()), "pendingStoreId", st.pendingStoreId, "devices", st.devices.values(), "links", st.links));
            }
            case "GET receipts": {
                Long id = toLong(rest.replaceFirst("\\.pdf$", ""));
                byte[] pdf = id == null ? null : catalog.receiptPdf(id);
                if (pdf == null) throw err(404, "RECEIPT_NOT_FOUND", "This receipt could not be found.");
                return bytes(pdf, "application/pdf");
            }
            case "GET img": return bytes(png(rest), "image/png");
            case "GET media": {
                Object[] f = st.media.get(rest);
                if (f == null) throw err(404, "NOT_FOUND", "No such picture.");
                return bytes((byte[]) f[0], (String) f[1]);
            }
            case "GET l": {
                Map<String, Object> t = st.links.get(rest);
                if (t == null) throw err(404, "NOT_FOUND", "No such link.");
                return raw(t);
            }
            case "GET preference_center":
                return bytes(("<html><body><h1>Preference center</h1><p>Customer " + Optional.ofNullable(q.q("customerId")).orElse("-").replaceAll("[^\\w-]", "")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            default: break;
        }
        throw err(404, "NOT_FOUND", "No such side route: " + q.method + " " + q.path);
    }
    private static Map<String, Object> otpJson(State.Otp o) {
        return m("key", o.phone.isEmpty() ? o.email : o.dialCode + o.phone, "code", o.code, "otpToken", o.token, "purpose", o.purpose,
                "used", o.used, "expiresAt", o.expires);
    }

    /** Usage: BackendServer [port, default 3000] [seed.json] */
    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        if (args.length > 1) synchronized (b.st) { b.st.seed(JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject()); }
        System.out.println(b.baseUrl());
    }
}
