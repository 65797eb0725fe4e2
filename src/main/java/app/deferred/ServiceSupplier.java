/*
 * Maps a single int to one of thirty static calls that take no arguments, made only when invoke
 * runs, and returns the result. Kinds 0 to 8 all target b1_2 and kinds 17 to 25 target bc, with
 * single calls between and after. Any value outside 0 to 28 reaches c_2.b.
 */
package app.deferred;

import bo.app.b1_2;
import bo.app.b3_2;
import bo.app.b4_2;
import bo.app.b6_2;
import bo.app.ba;
import bo.app.bc;
import bo.app.bd;
import bo.app.be;
import bo.app.c_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for parameterless static calls.
 */
public final class ServiceSupplier implements NoArgFunction {
    /**
     * Never checked, so an unlisted kind silently runs c_2.b instead of failing.
     */
    public final int kind;

    public ServiceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Example: kind 4 runs b1_2.x() and kind 13 runs b6_2.c(), while kind 29 or -2 runs
        // c_2.b().
        switch (kind) {
            case 0 -> {
                return b1_2.b();
            }
            case 1 -> {
                return b1_2.a();
            }
            case 2 -> {
                return b1_2.g();
            }
            case 3 -> {
                return b1_2.k();
            }
            case 4 -> {
                return b1_2.x();
            }
            case 5 -> {
                return b1_2.l();
            }
            case 6 -> {
                return b1_2.m();
            }
            case 7 -> {
                return b1_2.n();
            }
            case 8 -> {
                return b1_2.c();
            }
            case 9 -> {
                return b3_2.m();
            }
            case 10 -> {
                return b4_2.g();
            }
            case 11 -> {
                return b4_2.a();
            }
            case 12 -> {
                return b4_2.i();
            }
            case 13 -> {
                return b6_2.c();
            }
            case 14 -> {
                return b6_2.f();
            }
            case 15 -> {
                return b6_2.b();
            }
            case 16 -> {
                return ba.b();
            }
            case 17 -> {
                return bc.l();
            }
            case 18 -> {
                return bc.o();
            }
            case 19 -> {
                return bc.h();
            }
            case 20 -> {
                return bc.i();
            }
            case 21 -> {
                return bc.j();
            }
            case 22 -> {
                return bc.g();
            }
            case 23 -> {
                return bc.n();
            }
            case 24 -> {
                return bc.k();
            }
            case 25 -> {
                // bc.m() here is the overload without arguments, distinct from bc.m(payload) in
                // JsonObjectSupplier kind 4.
                return bc.m();
            }
            case 26 -> {
                return bd.c();
            }
            case 27 -> {
                return be.b();
            }
            case 28 -> {
                return be.a();
            }
            default -> {
                // A new case labelled 29 would take that number away from c_2.b.
                return c_2.b();
            }
        }
    }
}
