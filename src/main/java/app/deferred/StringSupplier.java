/*
 * Delays a call that takes the stored String, chosen by kind from thirty static methods across
 * many classes, and returns its result when invoke runs. Cases 0 to 28 are explicit, and any other
 * value reaches hd.d. The same string is handed to the target on every invoke, so repeated calls
 * get identical input.
 */
package app.deferred;

import bo.app.a3_2;
import bo.app.b1_2;
import bo.app.b4_2;
import bo.app.b6_2;
import bo.app.ba;
import bo.app.cb;
import bo.app.ce;
import bo.app.da;
import bo.app.e5_2;
import bo.app.f1_2;
import bo.app.f5_2;
import bo.app.f9;
import bo.app.gc;
import bo.app.gd;
import bo.app.h1_2;
import bo.app.hd;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for static calls taking a String.
 */
public final class StringSupplier implements NoArgFunction {
    /**
     * Not validated, so a kind outside 0 to 28 is routed to hd.d instead of being rejected.
     */
    public final int kind;
    public final String text;

    public StringSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // Example: kind 7 returns b1_2.b(text) and kind 19 returns f5_2.b(text), while kind 29 or
        // 50 returns hd.d(text).
        switch (kind) {
            case 0 -> {
                return a3_2.j(text);
            }
            case 1 -> {
                return a3_2.e(text);
            }
            case 2 -> {
                return a3_2.f(text);
            }
            case 3 -> {
                return a3_2.h(text);
            }
            case 4 -> {
                return a3_2.l(text);
            }
            case 5 -> {
                return a3_2.m(text);
            }
            case 6 -> {
                return a3_2.c(text);
            }
            case 7 -> {
                // This binds to the String overload of b1_2.b, not the ones taking b1_2, s6 or
                // Throwable that other suppliers call.
                return b1_2.b(text);
            }
            case 8 -> {
                return b4_2.a(text);
            }
            case 9 -> {
                return b6_2.d(text);
            }
            case 10 -> {
                return b6_2.a(text);
            }
            case 11 -> {
                return b6_2.b(text);
            }
            case 12 -> {
                return ba.b(text);
            }
            case 13 -> {
                return cb.a(text);
            }
            case 14 -> {
                return ce.a(text);
            }
            case 15 -> {
                return da.b(text);
            }
            case 16 -> {
                return e5_2.a(text);
            }
            case 17 -> {
                return f1_2.a(text);
            }
            case 18 -> {
                return f5_2.a(text);
            }
            case 19 -> {
                return f5_2.b(text);
            }
            case 20 -> {
                return f5_2.c(text);
            }
            case 21 -> {
                return f5_2.d(text);
            }
            case 22 -> {
                return f9.c(text);
            }
            case 23 -> {
                return f9.a(text);
            }
            case 24 -> {
                // The only two-argument branch: gc.a receives a fixed string literal after the
                // text.
                return gc.a(text, "33.0.0");
            }
            case 25 -> {
                return gd.c(text);
            }
            case 26 -> {
                return gd.a(text);
            }
            case 27 -> {
                return h1_2.a(text);
            }
            case 28 -> {
                return hd.e(text);
            }
            default -> {
                // A new case labelled 29 would take that number from hd.d, leaving it reachable
                // only through unlisted values.
                return hd.d(text);
            }
        }
    }
}
