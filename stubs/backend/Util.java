// Stand-in for the app's REST backend, for runs and tests (not part of the app).
// Shared plumbing: request/response holders, lenient JSON readers, dates, paging, generated PDF/PNG bytes, multipart.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import javax.imageio.ImageIO;

final class Util {
    private Util() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final DateTimeFormatter TX_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter OPEN_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC);

    /** A business or protocol error; sent as the Result envelope with success=false. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status; final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }
    static ApiError err(int status, String code, String message) { return new ApiError(status, code, message); }

    interface Handler { Out handle(Req q); }

    static final class Req {
        String method, path, param, contentType; Headers headers; Map<String, String> query = new LinkedHashMap<>();
        byte[] raw = new byte[0]; JsonObject body = new JsonObject();
        String q(String k) { String v = query.get(k); return v == null || v.isEmpty() ? null : v; }
        Long qLong(String k) { return toLong(q(k)); }
        int qInt(String k, int def) { Long v = qLong(k); return v == null ? def : v.intValue(); }
        String header(String k) { String v = headers.getFirst(k); return v == null || v.isEmpty() ? null : v; }
        /** Body field, falling back to a request header of the same name. */
        String bodyOrHeader(String k) { String v = s(body, k); return v == null || v.isBlank() ? header(k) : v; }
    }

    static final class Out {
        int status = 200; Object json; byte[] bytes; String type = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();
        Out token(String t) { if (t != null) headers.put("accesstoken", t); return this; }
    }
    static Out ok(Object data, String message) {
        Out o = new Out(); o.json = m("success", true, "message", message == null ? "" : message, "data", data, "error", null); return o;
    }
    static Out ok(Object data) { return ok(data, "Success"); }
    static Out fail(ApiError e) {
        Out o = new Out(); o.status = e.status;
        o.json = m("success", false, "message", e.getMessage(), "data", null, "error", m("code", e.code, "message", e.getMessage()));
        return o;
    }
    static Out raw(Object json) { Out o = new Out(); o.json = json; return o; }
    static Out bytes(byte[] b, String type) { Out o = new Out(); o.bytes = b; o.type = type; return o; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    // ---- lenient readers (every body field is optional; strings, numbers and booleans are coerced) ----
    static JsonElement el(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? null : e; }
    static String s(JsonObject o, String k) {
        JsonElement e = el(o, k);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static String sOr(JsonObject o, String k, String def) { String v = s(o, k); return v == null ? def : v; }
    static Long l(JsonObject o, String k) { return toLong(s(o, k)); }
    static Double d(JsonObject o, String k) { try { String v = s(o, k); return v == null ? null : Double.valueOf(v.trim()); } catch (NumberFormatException e) { return null; } }
    static Boolean b(JsonObject o, String k) {
        String v = s(o, k); if (v == null) return null;
        v = v.trim().toLowerCase(Locale.ROOT);
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y");
    }
    static Long toLong(String v) {
        if (v == null) return null;
        try { return Long.valueOf(v.trim()); } catch (NumberFormatException e) {
            try { double d = Double.parseDouble(v.trim()); return d == Math.rint(d) ? (long) d : null; } catch (NumberFormatException e2) { return null; }
        }
    }
    static boolean blank(String s) { return s == null || s.isBlank(); }
    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }
    static JsonObject obj(Object o) { return o == null ? new JsonObject() : GSON.toJsonTree(o).getAsJsonObject(); }
    static List<JsonObject> objs(JsonElement e) {
        List<JsonObject> r = new ArrayList<>();
        if (e == null || e.isJsonNull()) return r;
        if (e.isJsonObject()) r.add(e.getAsJsonObject());
        else for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) r.add(x.getAsJsonObject());
        return r;
    }
    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /** Parses epoch-ms digits, ISO instants/offset date-times, "yyyy-MM-dd'T'HH:mm:ssZ", local date-times and dates (UTC). */
    static Instant time(String v) {
        if (blank(v)) return null;
        v = v.trim();
        if (v.matches("\\d{9,}")) return Instant.ofEpochMilli(Long.parseLong(v));
        try { return Instant.parse(v); } catch (Exception ignored) {}
        try { return OffsetDateTime.parse(v).toInstant(); } catch (Exception ignored) {}
        try { return OffsetDateTime.parse(v, OPEN_DATE).toInstant(); } catch (Exception ignored) {}
        try { return LocalDateTime.parse(v).toInstant(ZoneOffset.UTC); } catch (Exception ignored) {}
        try { return LocalDate.parse(v).atStartOfDay(ZoneOffset.UTC).toInstant(); } catch (Exception ignored) {}
        return null;
    }

    /** The paged wrapper every list endpoint uses: currentPage, recordsPerPage, totalPage (at least 1), totalRecords, list. */
    static <T> Map<String, Object> page(List<T> all, int page, int per, String key, Function<T, Object> f) {
        per = Math.max(1, per); page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * per), to = Math.min(all.size(), from + per);
        List<Object> items = new ArrayList<>();
        for (T t : all.subList(from, to)) items.add(f.apply(t));
        return m("currentPage", page, "recordsPerPage", per, "totalPage", Math.max(1, (all.size() + per - 1) / per),
                "totalRecords", all.size(), key, items);
    }

    /** A one-page PDF showing the given lines (Helvetica), with a correct xref table. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 750 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder p = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) { offs.add(p.length()); p.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
        int xref = p.length();
        p.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offs) p.append(String.format("%010d 00000 n \n", o));
        p.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return p.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 64x64 PNG in a colour derived from the name, so different URLs give different placeholders. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int c = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? c : 0xeeeeee);
        try { ByteArrayOutputStream out = new ByteArrayOutputStream(); ImageIO.write(img, "png", out); return out.toByteArray(); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** One multipart/form-data part: {name, filename, contentType, bytes}. Picks the part called name, else the first file part. */
    static Object[] multipartPart(String contentType, byte[] body, String name) {
        String ct = contentType == null ? "" : contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return null;
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Object[] first = null;
        for (String seg : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int he = seg.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = seg.substring(0, he), data = seg.substring(he + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String pn = attr(head, "name"), fn = attr(head, "filename"), type = null;
            for (String h : head.split("\r\n")) if (h.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = h.substring(13).trim();
            Object[] part = {pn, fn, type, data.getBytes(StandardCharsets.ISO_8859_1)};
            if (name.equals(pn)) return part;
            if (first == null && fn != null) first = part;
        }
        return first;
    }
    private static String attr(String head, String a) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return mt.find() ? mt.group(1) : null;
    }
}
