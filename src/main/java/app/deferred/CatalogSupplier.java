/*
 * Maps a single int to one of thirty static calls that take no arguments, and makes that call only
 * when invoke runs, returning whatever it returns. Nothing is computed at construction, so each
 * invoke call makes the chosen call again. Many small callbacks can then share this one class and
 * differ only in kind. Cases 0 to 28 each name one method, and any other kind reaches w4_2.b.
 */
package app.deferred;

import bo.app.rc;
import bo.app.s5_2;
import bo.app.sd;
import bo.app.t4_2;
import bo.app.ta;
import bo.app.u5_2;
import bo.app.ud;
import bo.app.v0_2;
import bo.app.v5_2;
import bo.app.v8_2;
import bo.app.vd;
import bo.app.w4_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for parameterless static calls.
 */
public final class CatalogSupplier implements NoArgFunction {
    /**
     * Fixed at construction and never checked, so a value outside 0 to 28 is not rejected but goes
     * to the default call.
     */
    public final int kind;

    public CatalogSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Example: kind 4 runs sd.d() and kind 10 runs ta.d(), while kind 29, 100 or -1 all land
        // in the default branch and run w4_2.b().
        switch (kind) {
            case 0 -> {
                return rc.c();
            }
            case 1 -> {
                return s5_2.b();
            }
            case 2 -> {
                return sd.k();
            }
            case 3 -> {
                return sd.g();
            }
            case 4 -> {
                return sd.d();
            }
            case 5 -> {
                return sd.e();
            }
            case 6 -> {
                return sd.b();
            }
            case 7 -> {
                return sd.i();
            }
            case 8 -> {
                return sd.h();
            }
            case 9 -> {
                return t4_2.a();
            }
            case 10 -> {
                return ta.d();
            }
            case 11 -> {
                return ta.e();
            }
            case 12 -> {
                return ta.g();
            }
            case 13 -> {
                return ta.i();
            }
            case 14 -> {
                return ta.b();
            }
            case 15 -> {
                return u5_2.b();
            }
            case 16 -> {
                return u5_2.c();
            }
            case 17 -> {
                return u5_2.d();
            }
            case 18 -> {
                return ud.a();
            }
            case 19 -> {
                return ud.b();
            }
            case 20 -> {
                return ud.c();
            }
            case 21 -> {
                return v0_2.a();
            }
            case 22 -> {
                return v0_2.b();
            }
            case 23 -> {
                return v5_2.a();
            }
            case 24 -> {
                return v5_2.b();
            }
            case 25 -> {
                return v8_2.b();
            }
            case 26 -> {
                return v8_2.a();
            }
            case 27 -> {
                return vd.b();
            }
            case 28 -> {
                return w4_2.e();
            }
            // Besides kind 29, this branch takes every unlisted value, so a new case labelled 29
            // would take that number away from w4_2.b.
            default -> {
                return w4_2.b();
            }
        }
    }
}
