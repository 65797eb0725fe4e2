// Stand-in for the app's REST backend, for runs and tests (not part of the app).
// All state in memory: seeded reference data, customers, OTPs, sessions, wishlists, entries, devices, uploads.
package backend;

import static backend.Util.*;

import com.google.gson.*;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;

final class State {
    static final class Customer {
        int id; String customerId, dialCode, phone, firstName, lastName, email, countryCode, birthDate, gender, street, city,
                state, zipCode, profilePicture, pin, deviceId, latitude, longitude;
        Integer yearOfBirth; Long storeId; boolean guest, emailVerified, emailSubscribed, smsSubscribed, setPasswordRequired,
                resetPasswordRequired, active = true;
        final Set<Long> wishlist = new LinkedHashSet<>(), likes = new LinkedHashSet<>(), entered = new LinkedHashSet<>();
    }
    static final class Otp {
        String token, purpose, dialCode, phone, email, code, firstName, lastName; Boolean emailSub; Integer customer;
        long expires; int attempts; boolean used;
    }
    static final class Session { Customer c; String token; long expires; }

    final SecureRandom rnd = new SecureRandom();
    String base = "http://127.0.0.1:3000/";
    // reference data (seeded)
    final Map<Long, JsonObject> stores = new LinkedHashMap<>(), sweeps = new LinkedHashMap<>(), winners = new LinkedHashMap<>(),
            txs = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>(), pages = new LinkedHashMap<>();
    JsonObject translations = new JsonObject(), winningSummary = new JsonObject();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    boolean maintenance; String maintenanceMessage;
    int minYear, maxYear, pageSize = 10; long tokenTtlSeconds = 86400, otpTtlSeconds = 600; String preferenceCenterUrl;
    // client-made state
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    final Map<String, Otp> otps = new LinkedHashMap<>(), lastOtp = new LinkedHashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    Session current; Long pendingStoreId; int seq;
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>(), links = new LinkedHashMap<>();
    final Map<Long, Integer> views = new HashMap<>();
    final Map<String, Object[]> media = new HashMap<>();   // name -> {bytes, contentType}

    State() { reset(); }

    void reset() {
        for (Map<?, ?> mp : List.of(stores, sweeps, winners, txs, products, pages, searchCounts, customers, otps, lastOtp, tokens,
                devices, links, views, media)) mp.clear();
        translations = new JsonObject(); winningSummary = new JsonObject();
        maintenance = false; maintenanceMessage = null; current = null; pendingStoreId = null; seq = 0;
        int y = Year.now(ZoneOffset.UTC).getValue(); minYear = y - 100; maxYear = y - 18;
        pageSize = 10; tokenTtlSeconds = 86400; otpTtlSeconds = 600; preferenceCenterUrl = null;
    }

    String abs(String url) { return url != null && url.startsWith("/") ? base + url.substring(1) : url; }
    long now() { return System.currentTimeMillis(); }
    String hex(int bytes) { byte[] b = new byte[bytes]; rnd.nextBytes(b); StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02x", x)); return s.toString(); }

    // ---------------- seeding ----------------
    void seed(JsonObject all) {
        for (JsonObject o : objs(all.get("stores"))) seedStore(o);
        for (JsonObject o : objs(all.get("products"))) seedProduct(o);
        for (JsonObject o : objs(all.get("sweepstakes"))) seedSweepstakes(o);
        for (JsonObject o : objs(all.get("winners"))) seedWinner(o);
        for (JsonObject o : objs(all.get("transactions"))) seedTransaction(o);
        for (JsonObject o : objs(all.get("customers"))) seedCustomer(o);
        JsonElement p = all.get("pages");
        if (p != null && p.isJsonObject()) for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) pages.put(e.getKey(), e.getValue().getAsJsonObject());
        else for (JsonObject o : objs(p)) pages.put(s(o, "documentKey"), o);
        JsonElement t = all.get("translations");
        if (t != null && t.isJsonObject()) {
            JsonObject to = t.getAsJsonObject(); if (to.has("en") && to.get("en").isJsonObject()) to = to.getAsJsonObject("en");
            for (Map.Entry<String, JsonElement> e : to.entrySet()) translations.add(e.getKey(), e.getValue());
        }
        if (all.has("winningSummary")) winningSummary = all.getAsJsonObject("winningSummary");
        for (JsonObject o : objs(all.get("trendingSearches"))) searchCounts.merge(sOr(o, "q", "").toLowerCase(Locale.ROOT), Optional.ofNullable(l(o, "count")).orElse(1L).intValue(), Integer::sum);
        JsonObject mt = el(all, "maintenance") == null ? null : all.getAsJsonObject("maintenance");
        if (mt != null) { maintenance = Boolean.TRUE.equals(b(mt, "on")); maintenanceMessage = s(mt, "message"); }
        JsonObject c = el(all, "config") == null ? null : all.getAsJsonObject("config");
        if (c != null) {
            if (l(c, "minYear") != null) minYear = l(c, "minYear").intValue();
            if (l(c, "maxYear") != null) maxYear = l(c, "maxYear").intValue();
            if (l(c, "pageSize") != null) pageSize = l(c, "pageSize").intValue();
            if (l(c, "tokenTtlSeconds") != null) tokenTtlSeconds = l(c, "tokenTtlSeconds");
            if (l(c, "otpTtlSeconds") != null) otpTtlSeconds = l(c, "otpTtlSeconds");
            if (s(c, "preferenceCenterUrl") != null) preferenceCenterUrl = s(c, "preferenceCenterUrl");
        }
    }
    private static long need(JsonObject o, String k, String what) {
        Long v = l(o, k); if (v == null) throw new IllegalArgumentException(what + " needs a numeric \"" + k + "\""); return v;
    }
    private static void def(JsonObject o, String k, Object v) {
        if (el(o, k) != null) return;
        if (v instanceof Boolean) o.addProperty(k, (Boolean) v); else if (v instanceof Number) o.addProperty(k, (Number) v); else o.addProperty(k, (String) v);
    }
    void seedStore(JsonObject o) {
        o = o.deepCopy(); long id = need(o, "id", "store"); o.addProperty("id", id); stores.put(id, o);
    }
    void seedProduct(JsonObject o) {
        o = o.deepCopy(); long pid = need(o, "productId", "product"); o.addProperty("productId", pid);
        Long sid = l(o, "storeId");
        def(o, "id", pid + (sid == null ? "" : "-" + sid)); o.addProperty("id", s(o, "id"));
        def(o, "isPublished", true); def(o, "isWOW", false); def(o, "isWeekly", false); def(o, "isHeader", false);
        for (String k : new String[]{"isPublished", "isWOW", "isWeekly", "isHeader"}) o.addProperty(k, b(o, k));
        def(o, "currencyCode", "USD"); def(o, "price", 0); def(o, "saveUpTo", 0); def(o, "mostPopular", 0);
        def(o, "totalLikes", 0); def(o, "totalWishlist", 0); def(o, "imageURL", "/__stub/img/product-" + pid + ".png");
        products.put(s(o, "id"), o);
    }
    void seedSweepstakes(JsonObject o) {
        o = o.deepCopy(); long id = l(o, "id") == null ? 1000 + sweeps.size() + 1 : l(o, "id"); o.addProperty("id", id);
        def(o, "appParticipationAllowed", true); def(o, "isTransactionBasedEntry", false); def(o, "entries", 0);
        def(o, "image", "/__stub/img/sweepstakes-" + id + ".png"); def(o, "imageList", "/__stub/img/sweepstakes-list-" + id + ".png");
        sweeps.put(id, o);
    }
    void seedWinner(JsonObject o) {
        o = o.deepCopy(); long id = l(o, "id") == null ? winners.size() + 1 : l(o, "id"); o.addProperty("id", id);
        def(o, "isHeader", false); o.addProperty("isHeader", b(o, "isHeader")); def(o, "banner", "/__stub/img/winners-" + id + ".png");
        winners.put(id, o);
    }
    void seedTransaction(JsonObject o) {
        o = o.deepCopy(); long id = l(o, "id") == null ? 5000 + txs.size() + 1 : l(o, "id"); o.addProperty("id", id);
        String t = s(o, "transaction_time") != null ? s(o, "transaction_time") : s(o, "transactionTime");
        Instant when = t == null ? Instant.now() : time(t);
        if (when == null) throw new IllegalArgumentException("transaction " + id + ": unreadable transaction_time " + t);
        o.addProperty("transaction_time", when.toEpochMilli());
        txs.put(id, o);
    }
    void seedCustomer(JsonObject o) {
        Customer c = newCustomer(false);
        c.dialCode = dial(sOr(o, "dialCode", "+1")); c.phone = digits(s(o, "phone")); c.pin = s(o, "pin");
        if (s(o, "customerId") != null) c.customerId = s(o, "customerId");
        c.firstName = s(o, "firstName"); c.lastName = s(o, "lastName"); c.email = s(o, "email"); c.emailVerified = c.email != null;
        c.emailSubscribed = Boolean.TRUE.equals(b(o, "isEmailSubscribed")); c.storeId = l(o, "storeId");
        c.zipCode = s(o, "zipCode"); c.yearOfBirth = l(o, "yearOfBirth") == null ? null : l(o, "yearOfBirth").intValue();
        c.setPasswordRequired = c.pin == null;
    }

    // ---------------- customers and sessions ----------------
    Customer newCustomer(boolean guest) {
        Customer c = new Customer(); c.id = 1000 + ++seq; c.guest = guest;
        c.customerId = String.valueOf(700000 + c.id);
        customers.put(c.id, c); return c;
    }
    static String dial(String d) { String x = digits(d); return x.isEmpty() ? "" : "+" + x; }
    Customer byPhone(String dialCode, String phone) {
        String p = digits(phone), d = digits(dialCode);
        if (p.isEmpty()) return null;
        for (Customer c : customers.values())
            if (!c.guest && p.equals(c.phone) && (d.isEmpty() || digits(c.dialCode).isEmpty() || d.equals(digits(c.dialCode)))) return c;
        return null;
    }
    Customer byEmail(String email) {
        for (Customer c : customers.values()) if (!c.guest && c.emailVerified && email.equalsIgnoreCase(c.email)) return c;
        return null;
    }

    String startSession(Customer c) {
        if (current != null) tokens.remove(current.token);
        Session s = new Session(); s.c = c; s.token = hex(24); s.expires = now() + tokenTtlSeconds * 1000;
        tokens.put(s.token, s); current = s; return s.token;
    }
    /** Rotates the current session's token (refresh_token, update_pin). */
    String rotate(Customer c) { return startSession(c); }
    void logout() { if (current != null) tokens.remove(current.token); current = null; }
    String tokenOf(Customer c) { return current != null && current.c == c ? current.token : null; }

    /**
     * The customer of this request: from an `accesstoken` or `Authorization: Bearer` header when one is sent, otherwise
     * the server-wide current session (the app sends no token). Missing or expired gives 401 when required.
     */
    Customer session(Util.Req q, boolean required) {
        String t = q.header("accesstoken"), a = q.header("Authorization");
        if (t == null && a != null && a.regionMatches(true, 0, "Bearer ", 0, 7)) t = a.substring(7).trim();
        Session s = t != null ? tokens.get(t) : current;
        if (s != null && s.expires > now() && customers.containsKey(s.c.id)) return s.c;
        if (required) throw err(401, "UNAUTHORISED", s == null && t == null ? "Please sign in to continue." : "Your session has expired. Please sign in again.");
        return null;
    }

    Otp issueOtp(String purpose, String dialCode, String phone, String email) {
        Otp o = new Otp(); o.token = hex(16); o.purpose = purpose; o.dialCode = dial(dialCode); o.phone = digits(phone);
        o.email = email == null ? null : email.trim();
        freshCode(o); otps.put(o.token, o); return o;
    }
    void freshCode(Otp o) {
        o.code = String.format("%06d", rnd.nextInt(1_000_000)); o.expires = now() + otpTtlSeconds * 1000; o.attempts = 0;
        if (!o.phone.isEmpty()) { lastOtp.put(o.dialCode + o.phone, o); lastOtp.put(o.phone, o); }
        if (!blank(o.email)) lastOtp.put(o.email.toLowerCase(Locale.ROOT), o);
        lastOtp.put(o.token, o);
        System.out.println("[backend stand-in] OTP " + o.code + " for " + (o.phone.isEmpty() ? o.email : o.dialCode + o.phone) + " (" + o.purpose + ")");
    }

    /** Newest OTP for a dialCode+phone, bare phone, e-mail or otpToken (a "+" decoded to a space in a query is tolerated). */
    Otp otpFor(String key) {
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        return lastOtp.containsKey(k) ? lastOtp.get(k) : lastOtp.get("+" + k);
    }

    // ---------------- JSON shapes ----------------
    /** The 12 digits with their EAN-13 check digit appended (the card number the app draws as an EAN-13 barcode). */
    static String ean13(String twelve) {
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return twelve + (10 - sum % 10) % 10;
    }
    Map<String, Object> auth(Customer c, String token) {
        if (c.guest || token == null) return null;
        Session s = tokens.get(token);
        return m("token", token, "expiry", s == null ? 0 : (int) (s.expires / 1000), "resetPasswordRequired", c.resetPasswordRequired);
    }
    JsonObject storeJson(Long id) {
        JsonObject s = id == null ? null : stores.get(id);
        if (s != null) return s.deepCopy();
        JsonObject none = new JsonObject(); none.addProperty("id", 0);
        none.addProperty("alertTitle", "Choose your store"); none.addProperty("alertMessage", "Please select your preferred store to continue.");
        return none;
    }
    Map<String, Object> profile(Customer c, String token) {
        JsonObject store = storeJson(c.storeId);
        return m("id", c.id, "customerId", c.customerId, "firstName", c.firstName, "lastName", c.lastName, "email", c.email,
                "phone", c.guest ? null : c.phone, "dialCode", c.dialCode, "countryCode", c.countryCode, "birthDate", c.birthDate,
                "yearOfBirth", c.yearOfBirth, "gender", c.gender, "street", c.street, "city", c.city, "state", c.state, "zipCode", c.zipCode,
                "communicationPreference", c.smsSubscribed ? (c.emailSubscribed ? "SMS,EMAIL" : "SMS") : (c.emailSubscribed ? "EMAIL" : "NONE"),
                "preferredLanguage", "en", "isActive", c.active, "isEmailSubscribed", c.emailSubscribed,
                "isSetPasswordRequired", c.setPasswordRequired, "resetPasswordRequired", c.resetPasswordRequired,
                "loyaltyCardNumber", c.guest ? null : ean13(String.format("6%011d", c.id)), "profilePicture", c.profilePicture,
                "preferredStore", store, "Store", c.storeId != null && stores.containsKey(c.storeId) ? List.of(store) : List.of(),
                "auth", auth(c, token));
    }
}
