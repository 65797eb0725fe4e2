/*
 * Maps a single int to one of thirty static calls that take no arguments, made only when invoke
 * runs, and returns the call's result. Kinds 0 to 13 all target p5_2, the rest spread across
 * several classes, and any value outside 0 to 28 reaches rc.b. None of the p5_2 methods used here
 * appears in NoArgSupplier, so the two classes cover separate parts of p5_2.
 */
package app.deferred;

import bo.app.p5_2;
import bo.app.pd;
import bo.app.q0_2;
import bo.app.q3_2;
import bo.app.qa;
import bo.app.qb;
import bo.app.qc;
import bo.app.r4_2;
import bo.app.r_2;
import bo.app.rc;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for parameterless static calls.
 */
public final class PlatformSupplier implements NoArgFunction {
    /**
     * Not checked at construction, so a bad kind is noticed only by which call invoke ends up
     * making.
     */
    public final int kind;

    public PlatformSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Example: kind 5 runs p5_2.h() and kind 19 runs qa.a(), while kind 30 or -1 runs rc.b().
        switch (kind) {
            case 0 -> {
                return p5_2.P();
            }
            case 1 -> {
                return p5_2.a();
            }
            case 2 -> {
                return p5_2.e();
            }
            case 3 -> {
                return p5_2.f();
            }
            case 4 -> {
                return p5_2.g();
            }
            case 5 -> {
                return p5_2.h();
            }
            case 6 -> {
                return p5_2.i();
            }
            case 7 -> {
                return p5_2.j();
            }
            case 8 -> {
                return p5_2.l();
            }
            case 9 -> {
                return p5_2.W();
            }
            case 10 -> {
                return p5_2.X();
            }
            case 11 -> {
                return p5_2.k();
            }
            case 12 -> {
                return p5_2.d();
            }
            case 13 -> {
                return p5_2.b();
            }
            case 14 -> {
                // pd.a() here is the overload without arguments, distinct from the two-long pd.a
                // that LongPairSupplier calls.
                return pd.a();
            }
            case 15 -> {
                return q0_2.b();
            }
            case 16 -> {
                return q3_2.a();
            }
            case 17 -> {
                return q3_2.b();
            }
            case 18 -> {
                return q3_2.c();
            }
            case 19 -> {
                return qa.a();
            }
            case 20 -> {
                return qa.b();
            }
            case 21 -> {
                return qa.c();
            }
            case 22 -> {
                return qb.d();
            }
            case 23 -> {
                return qc.b();
            }
            case 24 -> {
                return qc.c();
            }
            case 25 -> {
                return r_2.a();
            }
            case 26 -> {
                return r_2.b();
            }
            case 27 -> {
                return r4_2.m();
            }
            case 28 -> {
                return rc.d();
            }
            default -> {
                // Besides serving kind 29, this branch takes every unlisted value, so a new case
                // labelled 29 would leave rc.b reachable only through those.
                return rc.b();
            }
        }
    }
}
