/*
 * Delays a call that takes the stored JSONObject, chosen by kind from twenty-three static methods
 * spread over several classes, and returns its result when invoke runs. Cases 0 to 21 are
 * explicit, and every other value reaches i_2.c. The payload reference is kept, so each invoke
 * hands the same instance to the target.
 */
package app.deferred;

import bo.app.a3_2;
import bo.app.bc;
import bo.app.bd;
import bo.app.ce;
import bo.app.d7_2;
import bo.app.eb;
import bo.app.f5_2;
import bo.app.m8_2;
import bo.app.o9;
import bo.app.ud;

import com.braze.Braze;
import com.braze.enums.CardKey;
import com.braze.support.e_2;
import com.braze.support.f_2;
import com.braze.support.i_2;

import functions.NoArgFunction;

import org.json.JSONObject;

/**
 * NoArgFunction handlers for static calls taking a JSONObject.
 */
public final class JsonObjectSupplier implements NoArgFunction {
    /**
     * Neighbouring kinds often share a class, such as 0 to 3 on a3_2 and 11 to 12 on o9, but no
     * two kinds call the same method.
     */
    public final int kind;
    public final JSONObject payload;

    public JsonObjectSupplier(JSONObject payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        // Example: kind 16 returns CardKey.Provider.a(payload), while kind 22 or 40 returns
        // i_2.c(payload).
        switch (kind) {
            case 0 -> {
                return a3_2.b(payload);
            }
            case 1 -> {
                return a3_2.c(payload);
            }
            case 2 -> {
                return a3_2.d(payload);
            }
            case 3 -> {
                return a3_2.e(payload);
            }
            case 4 -> {
                return bc.m(payload);
            }
            case 5 -> {
                return bd.a(payload);
            }
            case 6 -> {
                // The only branch with a second argument: a fixed string literal passed to ce.a
                // ahead of the payload.
                return ce.a("ab_install_attribution", payload);
            }
            case 7 -> {
                return d7_2.b(payload);
            }
            case 8 -> {
                return eb.a(payload);
            }
            case 9 -> {
                return f5_2.a(payload);
            }
            case 10 -> {
                return m8_2.a(payload);
            }
            case 11 -> {
                return o9.a(payload);
            }
            case 12 -> {
                return o9.b(payload);
            }
            case 13 -> {
                return ud.a(payload);
            }
            case 14 -> {
                return ud.b(payload);
            }
            case 15 -> {
                return Braze.W0(payload);
            }
            case 16 -> {
                return CardKey.Provider.a(payload);
            }
            case 17 -> {
                return e_2.b(payload);
            }
            case 18 -> {
                return f_2.b(payload);
            }
            case 19 -> {
                return f_2.a(payload);
            }
            case 20 -> {
                return i_2.a(payload);
            }
            case 21 -> {
                return i_2.b(payload);
            }
            default -> {
                return i_2.c(payload);
            }
        }
    }
}
