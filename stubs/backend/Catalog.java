// Stand-in for the app's REST backend, for runs and tests (not part of the app).
// Stores, typesense product search, wishlist, share links, departments, receipts, order summary, sweepstakes, winners.
package backend;

import static backend.Util.*;

import backend.State.Customer;
import com.google.gson.*;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the routes that routes registers by reading the shared State maps, and changes only the
 * ones that customer actions touch: views, searchCounts, likes, wishlist, links and entered.
 * Search builds a copy of each product with doc, which adds live like, wishlist and view counts,
 * then runs filter, score and sorter over those copies and pages the hits into a Typesense-shaped
 * response.
 */
final class Catalog {
    static final String V1 = "/services/go/v1/cdp/", G1 = "/services/go/v1/guest/cdp/";
    static final String[] TEXT_FIELDS = {"name", "brandName", "description", "class", "departmentName", "subCategoryName", "subClass", "codeUPC"};
    private final State st;
    Catalog(State st) { this.st = st; }

    void routes(Map<String, Handler> r) {
        r.put("GET " + V1 + "products/near_by_stores/list", this::nearbyStores);
        r.put("GET " + G1 + "stores/get_store_info", q -> ok(store(q.qLong("storeId"))));
        r.put("GET " + V1 + "typesense/{}", this::search);
        r.put("GET " + V1 + "products/view/{}", this::view);
        r.put("POST " + V1 + "products/likewish", this::likeWish);
        r.put("GET /services/go/v2/cdp/products/wishlist/list", this::wishlist);
        r.put("GET " + V1 + "products/generate_link", this::shareLink);
        r.put("GET " + G1 + "products/departments/list", this::departments);
        r.put("GET " + V1 + "transactions/list", this::transactions);
        r.put("GET " + V1 + "transactions/get_pdf/{}", this::pdfUrl);
        r.put("GET " + V1 + "customer/get_order_summary", this::orderSummary);
        r.put("GET " + V1 + "sweepstakes/list", this::sweepstakes);
        r.put("GET " + V1 + "sweepstakes/details/{}", this::sweepstake);
        r.put("PUT " + V1 + "sweepstakes/participation", this::participate);
        r.put("GET " + G1 + "sweepstakes/winning_summary", this::winningSummary);
        r.put("GET " + G1 + "sweepstakes/winners/list", q -> ok(page(new ArrayList<>(st.winners.values()), q.qInt("currentPage", 1), st.pageSize, "Dralelio", this::winner)));
    }

    // ---------------- stores ----------------
    private JsonObject store(Long id) {
        if (id == null || !st.stores.containsKey(id)) throw err(404, "STORE_NOT_FOUND", "This store could not be found.");
        return st.storeJson(id);
    }
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** zip: stores with that zip (else the same 3-digit prefix); latitude/longitude: all stores by distance; productId: stores stocking it. */
    private Out nearbyStores(Req q) {
        String zip = digits(q.q("zip"));
        Double lat = toDouble(q.q("latitude")), lon = toDouble(q.q("longitude"));
        Long pid = q.qLong("productId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : st.stores.values())
            if (pid == null || st.products.values().stream().anyMatch(p -> pid.equals(l(p, "productId")) && Objects.equals(l(p, "storeId"), l(s, "id")))) list.add(s.deepCopy());
        if (!zip.isEmpty()) {
            List<JsonObject> exact = new ArrayList<>(), near = new ArrayList<>();
            for (JsonObject s : list) { String z = digits(s(s, "zip")); if (z.equals(zip)) exact.add(s); else if (zip.length() >= 3 && z.startsWith(zip.substring(0, 3))) near.add(s); }
            list = exact.isEmpty() ? near : exact;
            if (lat == null && !list.isEmpty()) { lat = d(list.get(0), "latitude"); lon = d(list.get(0), "longitude"); }
            list.sort(Comparator.comparingLong(s -> Math.abs(Optional.ofNullable(toLong(digits(s(s, "zip")))).orElse(0L) - Long.parseLong(zip))));
        }
        if (lat != null && lon != null) {
            for (JsonObject s : list) if (d(s, "latitude") != null && d(s, "longitude") != null) {
                double mi = miles(lat, lon, d(s, "latitude"), d(s, "longitude"));
                s.addProperty("distancetext", String.format(Locale.ROOT, "%.1f mi", mi)); s.addProperty("_mi", mi);
            }
            if (zip.isEmpty()) list.sort(Comparator.comparingDouble(s -> Optional.ofNullable(d(s, "_mi")).orElse(Double.MAX_VALUE)));
        }
        list.forEach(s -> s.remove("_mi"));
        return ok(page(list, q.qInt("currentPage", 1), st.pageSize, "Store", s -> s));
    }
    private static Double toDouble(String v) { try { return v == null ? null : Double.valueOf(v); } catch (NumberFormatException e) { return null; } }

    // ---------------- products ----------------
    private int count(Long pid, boolean likes) {
        int n = 0; for (Customer c : st.customers.values()) if ((likes ? c.likes : c.wishlist).contains(pid)) n++; return n;
    }
    /** A product document as the current customer sees it: store fields, wishlist flag, live totals and popularity. */
    private JsonObject doc(JsonObject p, Customer c) {
        JsonObject d = p.deepCopy();
        Long pid = l(p, "productId");
        JsonObject s = l(p, "storeId") == null ? null : st.stores.get(l(p, "storeId"));
        if (s != null) for (String[] k : new String[][]{{"storeName", "name"}, {"storeNumber", "number"}, {"storeState", "state"}, {"storeZip", "zip"}})
            if (el(d, k[0]) == null && el(s, k[1]) != null) d.addProperty(k[0], s(s, k[1]));
        d.addProperty("wishlist", c != null && c.wishlist.contains(pid) ? 1 : 0);
        d.addProperty("totalWishlist", Optional.ofNullable(l(p, "totalWishlist")).orElse(0L) + count(pid, false));
        d.addProperty("totalLikes", Optional.ofNullable(l(p, "totalLikes")).orElse(0L) + count(pid, true));
        d.addProperty("mostPopular", Optional.ofNullable(l(p, "mostPopular")).orElse(0L) + st.views.getOrDefault(pid, 0));
        d.addProperty("imageURL", st.abs(s(p, "imageURL")));
        return d;
    }

    private static final Pattern CLAUSE = Pattern.compile("^\\s*([\\w.]+)\\s*:\\s*(!=|>=|<=|=|>|<)?\\s*(.*?)\\s*$");
    /** typesense filter_by: clauses joined by &&; key:=v, key:!=v, key:[a,b], key:>=n etc. */
    static Predicate<JsonObject> filter(String filterBy) {
        Predicate<JsonObject> all = d -> true;
        if (blank(filterBy)) return all;
        for (String clause : filterBy.split("&&")) {
            Matcher mt = CLAUSE.matcher(clause);
            if (!mt.matches()) throw err(400, "BAD_FILTER", "Could not parse filter_by clause: " + clause.trim());
            // A clause with no operator, such as key:value, is treated here as an exact,
            // case-insensitive match, the same as key:=value. Typesense instead treats a bare
            // colon on a string field as a token match and keeps := for exact matches.
            String key = mt.group(1), op = mt.group(2) == null ? "=" : mt.group(2), v = mt.group(3);
            List<String> vals = new ArrayList<>();
            for (String x : (v.startsWith("[") && v.endsWith("]") ? v.substring(1, v.length() - 1) : v).split(","))
                if (!x.isBlank()) vals.add(x.trim().replace("`", ""));
            all = all.and(d -> {
                String have = s(d, key);
                switch (op) {
                    case "=": return have != null && vals.stream().anyMatch(x -> same(have, x));
                    case "!=": return have == null || vals.stream().noneMatch(x -> same(have, x));
                    default:
                        Double h = toDouble(have), w = vals.isEmpty() ? null : toDouble(vals.get(0));
                        if (h == null || w == null) return false;
                        int c = Double.compare(h, w);
                        return op.equals(">") ? c > 0 : op.equals("<") ? c < 0 : op.equals(">=") ? c >= 0 : c <= 0;
                }
            });
        }
        return all;
    }
    static boolean same(String a, String b) {
        Double x = toDouble(a), y = toDouble(b);
        return x != null && y != null ? x.doubleValue() == y.doubleValue() : a.equalsIgnoreCase(b);
    }
    static List<String> tokens(String text) {
        List<String> r = new ArrayList<>();
        if (text != null) for (String t : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!t.isEmpty()) r.add(t);
        return r;
    }
    /** Every query token must prefix a word of a text field; name hits weigh more. Returns -1 for no match. */
    static long score(JsonObject d, List<String> q, List<String> matchedNameWords) {
        long score = 0;
        // Unlike Typesense, which tolerates typos by default and treats only the last query word
        // as a prefix, this stub requires every token to be an exact prefix of some word. For
        // example, query "mil" against the name word "milk" scores 3, and query "milk" scores 4.
        for (String t : q) {
            long best = -1;
            for (String f : TEXT_FIELDS) for (String w : tokens(s(d, f)))
                if (w.startsWith(t)) best = Math.max(best, (f.equals("name") ? 3 : 1) + (w.equals(t) ? 1 : 0));
            if (best < 0) return -1;
            score += best;
        }
        for (String w : sOr(d, "name", "").split("\\s+"))
            for (String t : q) if (!w.isEmpty() && w.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "").startsWith(t)) { matchedNameWords.add(w); break; }
        return score * 1_000_000L;
    }
    static Comparator<JsonObject> sorter(String sortBy) {
        Comparator<JsonObject> cmp = (a, b) -> 0;
        if (blank(sortBy)) return cmp;
        for (String part : sortBy.split(",")) {
            String[] kv = part.trim().split(":");
            String key = kv[0].equals("_text_match") ? "_score" : kv[0];
            boolean desc = kv.length > 1 && kv[1].trim().equalsIgnoreCase("desc");
            Comparator<JsonObject> one = (a, b) -> {
                String x = s(a, key), y = s(b, key);
                if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;   // missing values last
                Double dx = toDouble(x), dy = toDouble(y);
                int c = dx != null && dy != null ? Double.compare(dx, dy) : x.compareToIgnoreCase(y);
                return desc ? -c : c;
            };
            cmp = cmp.thenComparing(one);
        }
        return cmp;
    }

    /** GET typesense/{searchType}: the bare ProductResponse, computed from the seeded documents. */
    private Out search(Req q) {
        String type = q.param, qs = q.q("q") == null ? "*" : q.q("q");
        int page = Math.max(1, q.qInt("page", 1)), per = Math.min(250, Math.max(1, q.qInt("per_page", 10)));
        Customer c = st.session(q, false);
        Predicate<JsonObject> f = filter(q.q("filter_by"));
        List<String> words = qs.trim().equals("*") ? List.of() : tokens(qs);
        List<JsonObject> docs = new ArrayList<>();
        Map<JsonObject, List<String>> matched = new IdentityHashMap<>();
        if (type.equals("trending_searches")) {
            List<Map.Entry<String, Integer>> e = new ArrayList<>(st.searchCounts.entrySet());
            e.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> x : e) {
                JsonObject d = obj(m("id", "trending-search-" + (docs.size() + 1), "q", x.getKey(), "count", String.valueOf(x.getValue()), "isHeader", false));
                if (f.test(d) && (words.isEmpty() || words.stream().allMatch(w -> tokens(x.getKey()).stream().anyMatch(t -> t.startsWith(w))))) docs.add(d);
            }
        } else {
            for (JsonObject p : st.products.values()) {
                JsonObject d = doc(p, c);
                if (!f.test(d)) continue;
                List<String> mw = new ArrayList<>();
                long sc = words.isEmpty() ? 0 : score(d, words, mw);
                if (sc < 0) continue;
                d.addProperty("_score", sc); matched.put(d, mw); docs.add(d);
            }
            String sortBy = q.q("sort_by");
            if (blank(sortBy) && type.equals("trending_items")) sortBy = "mostPopular:desc";
            docs.sort(sorter(blank(sortBy) ? (words.isEmpty() ? null : "_text_match:desc") : sortBy + (words.isEmpty() ? "" : ",_text_match:desc")));
            if (type.equals("trending_items")) {   // one document listing the most popular productIds
                LinkedHashSet<String> ids = new LinkedHashSet<>();
                for (JsonObject d : docs) if (ids.size() < 20) ids.add(s(d, "productId"));
                JsonObject d = obj(m("id", "trending-items", "isHeader", false, "productIds", new ArrayList<>(ids)));
                d.addProperty("_score", 0); docs = new ArrayList<>(List.of(d));
            } else if (!words.isEmpty() && page == 1) st.searchCounts.merge(qs.trim().toLowerCase(Locale.ROOT), 1, Integer::sum);
        }
        List<Object> hits = new ArrayList<>();
        for (JsonObject d : docs.subList(Math.min(docs.size(), (page - 1) * per), Math.min(docs.size(), page * per))) {
            long sc = Optional.ofNullable(l(d, "_score")).orElse(0L);
            d.remove("_score");
            List<String> mw = matched.getOrDefault(d, List.of());
            hits.add(m("document", d, "highlight", m("name", m("matched_tokens", mw)), "highlights", List.of(m("matched_tokens", mw)), "text_match", sc));
        }
        return raw(m("facet_counts", List.of(), "found", docs.size(), "page", page,
                "request_params", m("collection_name", type, "first_q", qs, "q", qs, "per_page", per), "hits", hits));
    }

    private boolean productExists(Long pid) { return pid != null && st.products.values().stream().anyMatch(p -> pid.equals(l(p, "productId"))); }

    private Out view(Req q) {
        Long pid = toLong(q.param);
        if (!productExists(pid)) throw err(404, "PRODUCT_NOT_FOUND", "This product could not be found.");
        st.session(q, false);
        st.views.merge(pid, 1, Integer::sum);
        return ok(null, "Product view recorded.");
    }

    private Out likeWish(Req q) {
        Customer c = st.session(q, true);
        Long pid = l(q.body, "productId"), save = l(q.body, "save");
        if (!productExists(pid)) throw err(404, "PRODUCT_NOT_FOUND", "This product could not be found.");
        boolean like = sOr(q.body, "actionType", "wishlist").toLowerCase(Locale.ROOT).startsWith("like"), add = save == null || save != 0;
        Set<Long> set = like ? c.likes : c.wishlist;
        if (add) set.add(pid); else set.remove(pid);
        String msg = like ? (add ? "Product liked." : "Like removed.") : (add ? "Added to your shopping list." : "Removed from your shopping list.");
        return ok(m("productId", pid, "actionType", like ? "like" : "wishlist", "save", add ? 1 : 0,
                "totalWishlist", count(pid, false), "totalLikes", count(pid, true)), msg);
    }

    private Out wishlist(Req q) {
        Customer c = st.session(q, true);
        Long store = q.qLong("storeId");
        List<Long> ids = new ArrayList<>();
        for (Long pid : c.wishlist) {
            boolean inStore = store == null || st.products.values().stream().anyMatch(p -> pid.equals(l(p, "productId")) && (l(p, "storeId") == null || store.equals(l(p, "storeId"))));
            if (inStore) ids.add(pid);
        }
        return ok(m("Product", ids));
    }

    private Out shareLink(Req q) {
        Long pid = q.qLong("productId");
        if (pid == null) throw err(400, "PRODUCT_REQUIRED", "A product is required.");
        Map<String, Object> target = m("productId", pid, "productType", q.q("productType"), "storeId", q.qLong("storeId"));
        String code = null;
        for (Map.Entry<String, Map<String, Object>> e : st.links.entrySet()) if (e.getValue().equals(target)) code = e.getKey();
        if (code == null) { code = st.hex(4); st.links.put(code, target); }
        return ok(m("shortLink", st.abs("/__stub/l/" + code)));
    }

    private Out departments(Req q) {
        Long store = q.qLong("storeId");
        TreeMap<Long, Map<String, Object>> deps = new TreeMap<>();
        Map<Long, TreeMap<Long, Object>> subs = new HashMap<>();
        for (JsonObject p : st.products.values()) {
            Long dep = l(p, "departmentId");
            if (dep == null || !Boolean.TRUE.equals(b(p, "isPublished")) || (store != null && !store.equals(l(p, "storeId")))) continue;
            deps.computeIfAbsent(dep, k -> m("departmentId", k, "departmentShortName", s(p, "departmentName"),
                    "departmentLongName", s(p, "departmentName"), "departmentSubClass", null));
            Long sub = l(p, "subCategoryId");
            if (sub != null) subs.computeIfAbsent(dep, k -> new TreeMap<>()).putIfAbsent(sub, m("departmentSubClassId", sub,
                    "subDepartmentShortName", s(p, "subCategoryName"), "subDepartmentLongName", s(p, "subCategoryName")));
        }
        List<Object> out = new ArrayList<>();
        deps.forEach((id, d) -> { d.put("departmentSubClass", new ArrayList<>(subs.getOrDefault(id, new TreeMap<>()).values())); out.add(d); });
        return ok(m("Departments", out));
    }

    // ---------------- receipts ----------------
    /** The customer's transactions, newest first (matched by customerId, or by phone for data seeded before registration). */
    List<JsonObject> txsOf(Customer c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : st.txs.values()) {
            String cid = s(t, "customerId"), ph = digits(s(t, "phone"));
            if (c.customerId.equals(cid) || String.valueOf(c.id).equals(cid) || (!ph.isEmpty() && !c.guest && ph.equals(c.phone)
                    && (blank(s(t, "dialCode")) || digits(s(t, "dialCode")).equals(digits(c.dialCode))))) r.add(t);
        }
        r.sort(Comparator.comparingLong((JsonObject t) -> l(t, "transaction_time")).reversed());
        return r;
    }
    Map<String, Object> row(JsonObject t, Customer c) {
        long id = l(t, "id");
        JsonObject s = l(t, "storeId") == null ? null : st.stores.get(l(t, "storeId"));
        return m("id", String.valueOf(id), "storeId", l(t, "storeId"), "customerId", c.id, "assetId", Optional.ofNullable(l(t, "assetId")).orElse(id),
                "amount", Optional.ofNullable(d(t, "amount")).orElse(0.0), "savings", Optional.ofNullable(d(t, "savings")).orElse(0.0),
                "tax", Optional.ofNullable(d(t, "tax")).orElse(0.0), "entries", Optional.ofNullable(l(t, "entries")).orElse(0L),
                "transactionNumber", sOr(t, "transactionNumber", "TXN-" + id), "transaction_time", TX_TIME.format(Instant.ofEpochMilli(l(t, "transaction_time"))),
                "currencyCode", sOr(t, "currencyCode", "USD"), "storeName", s(t, "storeName") != null ? s(t, "storeName") : s == null ? null : s(s, "name"),
                "storeNumber", s(t, "storeNumber") != null ? s(t, "storeNumber") : s == null ? null : s(s, "number"),
                "assetUrl", st.abs("/__stub/receipts/" + id + ".pdf"));
    }
    private static Instant endOf(String v) {
        Instant t = time(v);
        return t != null && v.trim().matches("\\d{4}-\\d{2}-\\d{2}") ? t.plus(1, ChronoUnit.DAYS) : t;
    }
    /** Transactions of c inside the sweepstakes window, at storeId when given (else the sweepstakes' own store, if any). */
    List<JsonObject> eligible(Customer c, JsonObject sw, Long storeId) {
        Long store = storeId != null ? storeId : l(sw, "storeId");
        Instant from = time(s(sw, "startDate")), to = endOf(s(sw, "endDate"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : txsOf(c)) {
            Instant at = Instant.ofEpochMilli(l(t, "transaction_time"));
            if ((store == null || store.equals(l(t, "storeId"))) && (from == null || !at.isBefore(from)) && (to == null || at.isBefore(to))) r.add(t);
        }
        return r;
    }

    /** duration=all: flat rows; monthly/yearly: rows of the page grouped under headers; no duration: sweepstakes-eligible rows. */
    private Out transactions(Req q) {
        Customer c = st.session(q, true);
        int page = q.qInt("currentPage", 1);
        String duration = q.q("duration");
        if (duration == null) {
            Long sid = q.qLong("dralelioId");
            List<JsonObject> rows;
            if (sid != null) {
                JsonObject sw = st.sweeps.get(sid);
                if (sw == null) throw err(404, "SWEEPSTAKES_NOT_FOUND", "This sweepstakes could not be found.");
                rows = eligible(c, sw, q.qLong("storeId"));
            } else {
                rows = new ArrayList<>();
                for (JsonObject t : txsOf(c)) if (q.qLong("storeId") == null || q.qLong("storeId").equals(l(t, "storeId"))) rows.add(t);
            }
            return ok(page(rows, page, st.pageSize, "Order", t -> row(t, c)));
        }
        List<JsonObject> all = txsOf(c);
        Map<String, Object> p = page(all, page, st.pageSize, "Order", t -> row(t, c));
        String d = duration.toLowerCase(Locale.ROOT);
        if (d.equals("monthly") || d.equals("yearly")) {
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Object o : (List<?>) p.get("Order")) {
                @SuppressWarnings("unchecked") Map<String, Object> r = (Map<String, Object>) o;
                Instant at = Instant.parse((String) r.get("transaction_time"));
                String key = d.equals("monthly") ? MONTH.format(at) : String.valueOf(at.atZone(java.time.ZoneOffset.UTC).getYear());
                r.put("key", key); r.put("isHeader", false);
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
            }
            List<Object> order = new ArrayList<>();
            groups.forEach((k, v) -> order.add(m("key", k, "isHeader", true, "data", v)));
            p.put("Order", order);
        }
        return ok(p);
    }

    JsonObject ownTx(Customer c, Long id) {
        for (JsonObject t : txsOf(c)) if (Objects.equals(l(t, "id"), id)) return t;
        throw err(404, "RECEIPT_NOT_FOUND", "This receipt could not be found.");
    }
    private Out pdfUrl(Req q) {
        Customer c = st.session(q, true);
        JsonObject t = ownTx(c, toLong(q.param));
        return ok(m("assetUrl", st.abs("/__stub/receipts/" + l(t, "id") + ".pdf")));
    }
    /** The receipt PDF served at assetUrl (unauthenticated GET). */
    byte[] receiptPdf(long id) {
        JsonObject t = st.txs.get(id);
        if (t == null) return null;
        JsonObject s = l(t, "storeId") == null ? null : st.stores.get(l(t, "storeId"));
        String cur = sOr(t, "currencyCode", "USD");
        return pdf(List.of("Receipt " + sOr(t, "transactionNumber", "TXN-" + id), "Store: " + (s == null ? sOr(t, "storeName", "-") : sOr(s, "name", "-")),
                "Date: " + TX_TIME.format(Instant.ofEpochMilli(l(t, "transaction_time"))),
                "Amount: " + money(Optional.ofNullable(d(t, "amount")).orElse(0.0)) + " " + cur,
                "Savings: " + money(Optional.ofNullable(d(t, "savings")).orElse(0.0)) + " " + cur,
                "Tax: " + money(Optional.ofNullable(d(t, "tax")).orElse(0.0)) + " " + cur,
                "Entries: " + Optional.ofNullable(l(t, "entries")).orElse(0L)));
    }

    private Out orderSummary(Req q) {
        Customer c = st.session(q, true);
        double amount = 0, savings = 0, tax = 0; long entries = 0; String cur = null;
        for (JsonObject t : txsOf(c)) {
            amount += Optional.ofNullable(d(t, "amount")).orElse(0.0); savings += Optional.ofNullable(d(t, "savings")).orElse(0.0);
            tax += Optional.ofNullable(d(t, "tax")).orElse(0.0); entries += Optional.ofNullable(l(t, "entries")).orElse(0L);
            if (cur == null) cur = s(t, "currencyCode");
        }
        return ok(m("currencyCode", cur == null ? "USD" : cur, "totalEntries", String.valueOf(entries), "totalPurchase", money(amount),
                "totalSaving", money(savings), "totalTax", money(tax)));
    }

    // ---------------- sweepstakes ----------------
    private JsonObject sweep(JsonObject sw, Customer c, Long storeId) {
        JsonObject d = sw.deepCopy();
        long id = l(sw, "id");
        Long store = l(sw, "storeId") != null ? l(sw, "storeId") : storeId;
        JsonObject s = store == null ? null : st.stores.get(store);
        boolean part = c != null && c.entered.contains(id);
        long txEntries = 0;
        if (c != null && Boolean.TRUE.equals(b(sw, "isTransactionBasedEntry")))
            for (JsonObject t : eligible(c, sw, storeId)) txEntries += Optional.ofNullable(l(t, "entries")).orElse(1L);
        d.remove("storeId");
        d.addProperty("hasParticipated", part);
        d.addProperty("entries", Optional.ofNullable(l(sw, "entries")).orElse(0L) + txEntries + (part ? 1 : 0));
        d.addProperty("image", st.abs(s(sw, "image"))); d.addProperty("imageList", st.abs(s(sw, "imageList")));
        if (s != null) {
            JsonObject so = new JsonObject();
            for (String k : new String[]{"id", "name", "number", "email", "phone", "address", "zip", "city", "state", "latitude", "longitude"}) if (el(s, k) != null) so.add(k, s.get(k));
            d.add("stores", so);
        }
        return d;
    }
    private Out sweepstakes(Req q) {
        Customer c = st.session(q, true);
        Long store = q.qLong("storeId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sw : st.sweeps.values()) if (store == null || l(sw, "storeId") == null || store.equals(l(sw, "storeId"))) list.add(sw);
        return ok(page(list, q.qInt("currentPage", 1), st.pageSize, "Dralelio", sw -> sweep(sw, c, store)));
    }
    private JsonObject sweepOr404(Long id) {
        JsonObject sw = id == null ? null : st.sweeps.get(id);
        if (sw == null) throw err(404, "SWEEPSTAKES_NOT_FOUND", "This sweepstakes could not be found.");
        return sw;
    }
    private Out sweepstake(Req q) {
        Customer c = st.session(q, true);
        return ok(sweep(sweepOr404(toLong(q.param)), c, q.qLong("storeId")));
    }
    private Out participate(Req q) {
        Customer c = st.session(q, true);
        JsonObject sw = sweepOr404(l(q.body, "dralelioId"));
        long id = l(sw, "id");
        Instant now = Instant.now(), from = time(s(sw, "startDate")), to = endOf(s(sw, "endDate"));
        if (Boolean.FALSE.equals(b(sw, "appParticipationAllowed"))) throw err(400, "PARTICIPATION_NOT_ALLOWED", "Entries for this sweepstakes come from qualifying purchases only.");
        if (from != null && now.isBefore(from)) throw err(400, "NOT_STARTED", "This sweepstakes has not started yet.");
        if (to != null && !now.isBefore(to)) throw err(400, "ENDED", "This sweepstakes has ended.");
        if (c.entered.contains(id)) throw err(409, "ALREADY_PARTICIPATED", "You have already entered this sweepstakes.");
        c.entered.add(id);
        return ok(m("dralelioId", id, "hasParticipated", true, "entries", l(sweep(sw, c, null), "entries")), "You're entered!");
    }
    private Out winningSummary(Req q) {
        double total = 0; String cur = null;
        for (JsonObject w : st.winners.values()) { total += Optional.ofNullable(d(w, "amount")).orElse(0.0); if (cur == null) cur = s(w, "currencyCode"); }
        JsonObject s = st.winningSummary;
        return ok(m("title", sOr(s, "title", "Won by our shoppers"), "amount", sOr(s, "amount", money(total)),
                "currencyCode", sOr(s, "currencyCode", cur == null ? "USD" : cur)));
    }
    private Object winner(JsonObject w) {
        JsonObject d = w.deepCopy();
        d.remove("amount"); d.remove("currencyCode");
        d.addProperty("banner", st.abs(s(w, "banner")));
        for (JsonObject ci : objs(d.get("customerInformation"))) if (s(ci, "winnersImage") != null) ci.addProperty("winnersImage", st.abs(s(ci, "winnersImage")));
        return d;
    }
}
