// Stand-in for the app's REST backend, for runs and tests (not part of the app).
// Customer endpoints: maintenance, CMS/translations, guest and phone registration, OTPs, login, PINs, profile, device.
package backend;

import static backend.Util.*;

import backend.State.Customer;
import backend.State.Otp;
import com.google.gson.JsonObject;
import java.util.*;

final class Accounts {
    static final String V1 = "/services/go/v1/cdp/customer/", G1 = "/services/go/v1/guest/cdp/";
    private static final String PIN_RULE = "Your PIN must be 10-24 characters and contain at least one digit, one lowercase and one uppercase letter.";
    private final State st;
    Accounts(State st) { this.st = st; }

    void routes(Map<String, Handler> r) {
        r.put("GET " + V1 + "maintenance", q -> ok(m("maintenanceStatus", st.maintenance, "maintenanceMessage", st.maintenanceMessage)));
        r.put("GET " + V1 + "refresh_token", this::refreshToken);
        r.put("GET " + V1 + "get_profile", q -> { Customer c = st.session(q, true); return ok(st.profile(c, st.tokenOf(c))); });
        r.put("GET " + V1 + "logout", q -> { st.logout(); return ok(null, "You have been logged out."); });
        r.put("GET " + V1 + "get_years", q -> ok(m("minYear", st.minYear, "maxYear", st.maxYear)));
        r.put("GET " + V1 + "side_menu", this::sideMenu);
        r.put("GET " + V1 + "get_preference_center", this::preferenceCenter);
        r.put("GET " + G1 + "translation/get_message", q -> ok(m("en", st.translations.deepCopy())));
        r.put("POST " + G1 + "customer/register_guest", this::registerGuest);
        r.put("POST " + V1 + "phone_otp_request", this::registrationOtp);
        r.put("POST " + V1 + "email_otp_request", this::emailOtp);
        r.put("POST " + V1 + "phone_otp_request_update_phone", this::updatePhoneOtp);
        r.put("POST " + V1 + "phone_otp_resend", this::resend);
        r.put("POST " + V1 + "email_otp_resend", this::resend);
        r.put("POST " + V1 + "phone_otp_verify_registeration", q -> verifyPhone(q, Set.of("registration")));
        r.put("POST " + V1 + "phone_otp_verify_update_phone", q -> verifyPhone(q, Set.of("registration", "update_phone")));
        r.put("POST " + V1 + "email_otp_verify_update_email", this::verifyEmail);
        r.put("POST " + V1 + "login", this::login);
        r.put("POST " + V1 + "phone_otp_request_reset_pin", this::resetPinOtp);
        r.put("POST " + V1 + "phone_otp_verify_reset_pin", this::verifyResetPin);
        r.put("POST " + V1 + "set_pin", this::setPin);
        r.put("PUT " + V1 + "update_pin", this::updatePin);
        r.put("PUT /services/go/v2/cdp/customer/set_profile", this::setProfile);
        r.put("POST " + V1 + "address_standardisation", this::standardiseAddress);
        r.put("POST " + V1 + "set_profile_picture", this::setPicture);
        r.put("PUT " + V1 + "set_preferred_store", this::setPreferredStore);
        r.put("POST " + V1 + "device_registration", this::registerDevice);
    }

    private Out refreshToken(Req q) {
        Customer c = st.session(q, true);
        String t = st.rotate(c);
        return ok(st.profile(c, t)).token(t);
    }

    private Out sideMenu(Req q) {
        String key = q.q("documentKey");
        JsonObject p = key == null ? null : st.pages.get(key);
        if (p == null) throw err(404, "PAGE_NOT_FOUND", "This page is not available.");
        return ok(m("type", sOr(p, "type", "html"), "title", s(p, "title"), "content", s(p, "content")));
    }

    private Out preferenceCenter(Req q) {
        Customer c = st.session(q, true);
        String t = st.tokenOf(c);
        String url = st.preferenceCenterUrl != null ? st.abs(st.preferenceCenterUrl) : st.abs("/__stub/preference_center?customerId=" + c.customerId);
        return ok(m("url", url, "auth", st.auth(c, t))).token(t);
    }

    private Out registerGuest(Req q) {
        String device = s(q.body, "deviceId");
        Customer c = null;
        if (!blank(device)) for (Customer x : st.customers.values()) if (x.guest && device.equals(x.deviceId)) c = x;
        if (c == null) { c = st.newCustomer(true); c.deviceId = device; }
        if (st.pendingStoreId != null) { c.storeId = st.pendingStoreId; st.pendingStoreId = null; }
        return ok(m("customerId", c.customerId), "Welcome!").token(st.startSession(c));
    }

    // ---------------- OTP requests ----------------
    private static String phoneOf(Req q) {
        String p = digits(q.bodyOrHeader("phone"));
        if (p.length() < 9 || p.length() > 10) throw err(400, "INVALID_PHONE", "Please enter a valid phone number.");
        return p;
    }
    private static String emailOf(String e) {
        if (e == null || !e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err(400, "INVALID_EMAIL", "Please enter a valid email address.");
        return e.trim();
    }
    private static Out otpSent(Otp o) {
        return ok(m("otpToken", o.token), "A verification code has been sent to " + (o.phone.isEmpty() ? o.email : o.dialCode + " " + o.phone) + ".");
    }

    private Out registrationOtp(Req q) {
        String phone = phoneOf(q), dialCode = q.bodyOrHeader("dialCode");
        if (st.byPhone(dialCode, phone) != null)
            throw err(409, "ALREADY_REGISTERED", "An account already exists for this phone number. Please sign in.");
        Otp o = st.issueOtp("registration", dialCode, phone, s(q.body, "email"));
        o.firstName = s(q.body, "firstName"); o.lastName = s(q.body, "lastName"); o.emailSub = b(q.body, "isEmailSubscribed");
        return otpSent(o);
    }

    private Out emailOtp(Req q) {
        String email = emailOf(s(q.body, "email"));
        Customer c = st.session(q, false), owner = st.byEmail(email);
        if (owner != null && owner != c) throw err(409, "EMAIL_IN_USE", "This email address is already in use.");
        Otp o = st.issueOtp("update_email", null, null, email);
        o.customer = c == null ? null : c.id; o.emailSub = b(q.body, "isEmailSubscribed");
        return otpSent(o);
    }

    private Out updatePhoneOtp(Req q) {
        Customer c = st.session(q, true);
        String phone = phoneOf(q), dialCode = q.bodyOrHeader("dialCode");
        Customer owner = st.byPhone(dialCode, phone);
        if (owner != null && owner != c) throw err(409, "PHONE_IN_USE", "This phone number is already in use.");
        Otp o = st.issueOtp("update_phone", dialCode, phone, null);
        o.customer = c.id;
        return otpSent(o);
    }

    private Out resetPinOtp(Req q) {
        String phone = phoneOf(q);
        Customer c = st.byPhone(q.bodyOrHeader("dialCode"), phone);
        if (c == null) throw err(404, "CUSTOMER_NOT_FOUND", "We couldn't find an account with this phone number.");
        Otp o = st.issueOtp("reset_pin", c.dialCode, phone, null);
        o.customer = c.id;
        return otpSent(o);
    }

    /** Both resend endpoints: newest pending OTP by otpToken, else by phone, else by email; a fresh code, same otpToken. */
    private Out resend(Req q) {
        String tok = s(q.body, "otpToken"), phone = digits(s(q.body, "phone")), email = s(q.body, "email");
        Otp hit = tok == null ? null : st.otps.get(tok);
        List<Otp> live = new ArrayList<>(st.otps.values());
        Collections.reverse(live);
        for (Otp o : live) if (hit == null && !o.used && !phone.isEmpty() && phone.equals(o.phone)) hit = o;
        for (Otp o : live) if (hit == null && !o.used && !blank(email) && email.trim().equalsIgnoreCase(o.email)) hit = o;
        if (hit == null || hit.used) throw err(404, "OTP_NOT_FOUND", "There is no pending verification. Please start again.");
        st.freshCode(hit);
        return otpSent(hit);
    }

    // ---------------- OTP verification ----------------
    /** Lenient match: otpToken first, else pending OTPs of these purposes for the phone/email given, else any of them. */
    private Otp match(Set<String> purposes, String code, List<String> keys, String phone) {
        if (blank(code)) throw err(400, "OTP_REQUIRED", "Please enter the verification code.");
        code = code.trim();
        List<Otp> live = new ArrayList<>();
        for (Otp o : st.otps.values()) if (!o.used && purposes.contains(o.purpose)) live.add(0, o);
        Otp pick = null;
        for (Otp o : live) if (pick == null && keys.contains(o.token)) pick = o;
        if (pick == null) {
            List<Otp> cands = new ArrayList<>();
            for (Otp o : live)
                if ((!phone.isEmpty() && phone.equals(o.phone)) || (o.email != null && keys.stream().anyMatch(k -> k != null && k.trim().equalsIgnoreCase(o.email)))) cands.add(o);
            if (cands.isEmpty()) cands = live;
            if (cands.isEmpty()) throw err(400, "OTP_NOT_FOUND", "There is no pending verification. Please request a new code.");
            pick = cands.get(0);
            for (Otp o : cands) if (o.code.equals(code)) { pick = o; break; }
        }
        if (pick.attempts >= 5) throw err(429, "OTP_LOCKED", "Too many incorrect attempts. Please request a new code.");
        if (pick.expires < st.now()) throw err(400, "OTP_EXPIRED", "This code has expired. Please request a new one.");
        if (!pick.code.equals(code)) { pick.attempts++; throw err(400, "INVALID_OTP", "The code you entered is incorrect."); }
        pick.used = true;
        return pick;
    }

    private Out verifyPhone(Req q, Set<String> purposes) {
        String phone = digits(q.bodyOrHeader("phone"));
        Otp o = match(purposes, s(q.body, "otp"), Arrays.asList(s(q.body, "otpToken"), s(q.body, "email")), phone);
        Customer c, owner = st.byPhone(o.dialCode, o.phone);
        if (o.purpose.equals("registration")) {
            if (owner != null) throw err(409, "ALREADY_REGISTERED", "An account already exists for this phone number. Please sign in.");
            Customer guest = st.session(q, false);
            c = st.newCustomer(false);
            c.dialCode = o.dialCode; c.phone = o.phone; c.setPasswordRequired = true;
            c.firstName = blank(s(q.body, "firstName")) ? o.firstName : s(q.body, "firstName");
            c.lastName = blank(s(q.body, "lastName")) ? o.lastName : s(q.body, "lastName");
            c.smsSubscribed = !Boolean.FALSE.equals(b(q.body, "isSMSSubscribed"));
            c.emailSubscribed = Boolean.TRUE.equals(o.emailSub);
            if (!blank(o.email)) c.email = o.email;
            c.storeId = guest != null && guest.guest ? guest.storeId : st.pendingStoreId;
            if (guest != null && guest.guest) { c.wishlist.addAll(guest.wishlist); c.deviceId = guest.deviceId; }
            st.pendingStoreId = null;
        } else {
            c = st.customers.get(o.customer);
            if (c == null) throw err(401, "UNAUTHORISED", "Please sign in to continue.");
            if (owner != null && owner != c) throw err(409, "PHONE_IN_USE", "This phone number is already in use.");
            c.dialCode = o.dialCode; c.phone = o.phone;
        }
        String t = st.startSession(c);
        return ok(st.profile(c, t), o.purpose.equals("registration") ? "Your phone number has been verified." : "Your phone number has been updated.").token(t);
    }

    private Out verifyEmail(Req q) {
        Otp o = match(Set.of("update_email"), s(q.body, "otp"), Arrays.asList(s(q.body, "otpToken"), q.header("email"), s(q.body, "email")), "");
        Customer c = o.customer != null ? st.customers.get(o.customer) : st.session(q, true);
        if (c == null) throw err(401, "UNAUTHORISED", "Please sign in to continue.");
        Customer owner = st.byEmail(o.email);
        if (owner != null && owner != c) throw err(409, "EMAIL_IN_USE", "This email address is already in use.");
        c.email = o.email; c.emailVerified = true;
        Boolean sub = b(q.body, "isEmailSubscribed");
        if (sub != null || o.emailSub != null) c.emailSubscribed = sub != null ? sub : o.emailSub;
        return ok(m("profileUpdateMessage", "Your email address has been verified.", "isEmailVerificationRequired", false,
                "showPreferenceCenter", false), "Your email address has been verified.");
    }

    private Out verifyResetPin(Req q) {
        Otp o = match(Set.of("reset_pin"), s(q.body, "otp"), Collections.singletonList(s(q.body, "otpToken")), digits(q.bodyOrHeader("phone")));
        Customer c = st.customers.get(o.customer);
        if (c == null) throw err(404, "CUSTOMER_NOT_FOUND", "We couldn't find an account with this phone number.");
        String t = st.startSession(c);
        return ok(st.profile(c, t), "Your phone number has been verified. Please set a new PIN.").token(t);
    }

    // ---------------- login and PINs ----------------
    private Out login(Req q) {
        String phone = digits(q.bodyOrHeader("phone")), pin = s(q.body, "pin");
        if (phone.isEmpty() || blank(pin)) throw err(400, "MISSING_CREDENTIALS", "Please enter your phone number and PIN.");
        Customer c = st.byPhone(q.bodyOrHeader("dialCode"), phone);
        if (c == null) throw err(404, "CUSTOMER_NOT_FOUND", "We couldn't find an account with this phone number.");
        if (c.pin == null) throw err(400, "PIN_NOT_SET", "No PIN has been set for this account. Please use Forgot PIN.");
        if (!c.pin.equals(pin)) throw err(400, "INVALID_CREDENTIALS", "The phone number or PIN you entered is incorrect.");
        String t = st.startSession(c);
        return ok(st.profile(c, t), "Signed in successfully.").token(t);
    }

    private static String validPin(String pin) {
        if (pin == null || pin.length() < 10 || pin.length() > 24 || !pin.matches(".*\\d.*") || !pin.matches(".*[a-z].*") || !pin.matches(".*[A-Z].*"))
            throw err(400, "INVALID_PIN", PIN_RULE);
        return pin;
    }

    private Out setPin(Req q) {
        Customer c = st.session(q, true);
        if (c.guest) throw err(403, "GUEST_NOT_ALLOWED", "Please create an account first.");
        c.pin = validPin(s(q.body, "pin"));
        c.setPasswordRequired = false; c.resetPasswordRequired = false;
        return ok(null, "Your PIN has been set.");
    }

    private Out updatePin(Req q) {
        Customer c = st.session(q, true);
        String old = s(q.body, "oldPin"), pin = s(q.body, "pin");
        if (c.pin == null || !c.pin.equals(old)) throw err(400, "INVALID_OLD_PIN", "Your current PIN is incorrect.");
        validPin(pin);
        if (pin.equals(old)) throw err(400, "SAME_PIN", "Your new PIN must be different from your current PIN.");
        c.pin = pin; c.resetPasswordRequired = false;
        String t = st.rotate(c);
        return ok(m("success", true, "message", "Your PIN has been updated.", "auth", st.auth(c, t)), "Your PIN has been updated.").token(t);
    }

    // ---------------- profile writes ----------------
    private Out setProfile(Req q) {
        Customer c = st.session(q, true);
        JsonObject b = q.body;
        boolean verify = false;
        if (!blank(s(b, "firstName"))) c.firstName = s(b, "firstName").trim();
        if (!blank(s(b, "lastName"))) c.lastName = s(b, "lastName").trim();
        String email = s(b, "email");
        if (!blank(email) && !email.trim().equalsIgnoreCase(c.email)) {
            email = emailOf(email);
            Customer owner = st.byEmail(email);
            if (owner != null && owner != c) throw err(409, "EMAIL_IN_USE", "This email address is already in use.");
            c.email = email; c.emailVerified = false; verify = true;
        }
        if (b(b, "isEmailSubscribed") != null) c.emailSubscribed = b(b, "isEmailSubscribed");
        Long y = l(b, "yearOfBirth");
        if (y != null) {
            if (y < st.minYear || y > st.maxYear) throw err(400, "INVALID_YEAR", "Please choose a year between " + st.minYear + " and " + st.maxYear + ".");
            c.yearOfBirth = y.intValue();
        }
        if (s(b, "dob") != null) c.birthDate = s(b, "dob");
        if (s(b, "gender") != null) c.gender = s(b, "gender");
        if (s(b, "street") != null) c.street = s(b, "street");
        if (s(b, "zip") != null) c.zipCode = s(b, "zip");
        if (s(b, "city") != null) c.city = s(b, "city");
        if (s(b, "state") != null) c.state = s(b, "state");
        if (s(b, "countryCode") != null) c.countryCode = s(b, "countryCode");
        JsonObject loc = el(b, "location") != null && b.get("location").isJsonObject() ? b.getAsJsonObject("location") : null;
        if (loc != null) { c.latitude = s(loc, "latitude"); c.longitude = s(loc, "longitude"); }
        return ok(m("profileUpdateMessage", verify ? "Your profile has been updated. Please verify your new email address." : "Your profile has been updated.",
                "isEmailVerificationRequired", verify, "showPreferenceCenter", false), "Your profile has been updated.");
    }

    private static String title(String v) {
        StringBuilder r = new StringBuilder();
        for (String w : v.trim().toLowerCase(Locale.ROOT).split("\\s+")) if (!w.isEmpty()) r.append(r.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return r.toString();
    }

    /** Answers 200 only (the app has no non-2xx branch here); invalid input is success=false. */
    private Out standardiseAddress(Req q) {
        JsonObject b = q.body;
        String street = s(b, "street"), city = s(b, "city"), state = s(b, "state"), zip = digits(blank(s(b, "zipcode")) ? s(b, "zip") : s(b, "zipcode"));
        if (blank(street) || blank(city) || blank(state) || zip.length() < 5)
            return fail(err(200, "INVALID_ADDRESS", "Please enter a valid street, city, state and 5-digit ZIP code."));
        zip = zip.substring(0, 5);
        String lat = s(b, "latitude"), lon = s(b, "longitude");
        for (JsonObject s : st.stores.values()) if (zip.equals(digits(s(s, "zip"))) && blank(lat)) { lat = s(s, "latitude"); lon = s(s, "longitude"); }
        return ok(m("secondary", blank(s(b, "secondary")) ? null : title(s(b, "secondary")), "zipcode", zip, "utcOffset", s(b, "utcOffset"),
                "city", title(city), "street", title(street), "timezone", s(b, "timezone"), "latitude", lat, "longitude", lon,
                "state", state.trim().length() == 2 ? state.trim().toUpperCase(Locale.ROOT) : title(state)), "Address verified.");
    }

    private Out setPicture(Req q) {
        Customer c = st.session(q, true);
        Object[] part = multipartPart(q.contentType, q.raw, "profilePicture");
        if (part == null || ((byte[]) part[3]).length == 0) throw err(400, "NO_PICTURE", "Please choose a picture to upload.");
        String fn = part[1] == null ? "" : (String) part[1], type = (String) part[2];
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : type != null && type.contains("/") ? type.substring(type.indexOf('/') + 1) : "jpg";
        if (type == null) type = ext.equals("png") ? "image/png" : ext.equals("webp") ? "image/webp" : "image/jpeg";
        String name = c.customerId + "-" + st.hex(4) + "." + ext.replaceAll("[^a-z0-9]", "");
        st.media.put(name, new Object[]{part[3], type});
        c.profilePicture = st.abs("/__stub/media/" + name);
        return ok(m("profilePicture", c.profilePicture), "Your profile picture has been updated.");
    }

    private Out setPreferredStore(Req q) {
        Long id = l(q.body, "storeId");
        if (id == null) throw err(400, "STORE_REQUIRED", "Please choose a store.");
        if (!st.stores.containsKey(id)) throw err(404, "STORE_NOT_FOUND", "This store could not be found.");
        Customer c = st.session(q, false);
        if (c != null) c.storeId = id; else st.pendingStoreId = id;
        return ok(st.storeJson(id), "Your preferred store has been updated.");
    }

    private Out registerDevice(Req q) {
        String device = sOr(q.body, "deviceId", "");
        Customer c = st.session(q, false);
        st.devices.put(device, m("platform", sOr(q.body, "platform", "android"), "deviceId", device, "apnsToken", s(q.body, "apnsToken"),
                "fcmToken", s(q.body, "fcmToken"), "isSubscribed", b(q.body, "isSubscribed"), "customerId", c == null ? null : c.customerId));
        return ok(null, "Device registered.");
    }
}
