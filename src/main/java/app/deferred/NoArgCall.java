/*
 * Holds only a variant and, on invoke, runs one of thirty static no-argument methods from classes
 * such as f1_2, f6, gc and jb, then returns that method's result. Nothing else is captured, so any
 * two instances with the same variant behave the same way.
 */
package app.deferred;

import bo.app.f1_2;
import bo.app.f5_2;
import bo.app.f6;
import bo.app.f9;
import bo.app.fa;
import bo.app.ga;
import bo.app.gc;
import bo.app.gd;
import bo.app.h1_2;
import bo.app.ha;
import bo.app.ic;
import bo.app.j1;
import bo.app.j3_2;
import bo.app.j4_2;
import bo.app.jb;

import functions.NoArgFunction;

public final class NoArgCall implements NoArgFunction {
    public final int variant;

    public NoArgCall(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Numbers map in blocks: 0 to f1_2, 1 to f5_2, 2 to 4 to f6, 5 to f9, 6 and 7 to fa, 8 to
        // ga, 9 to 16 to gc, 17 to gd, 18 to h0_2, 19 and 20 to h1_2, 21 to ha, 22 to ic, 23 to
        // j1, 24 and 25 to j3_2, 26 to j4_2, and 27 and 28 to jb.
        switch (this.variant) {
            // Every other value, such as 29 or -3, returns jb.e, so a variant outside the listed
            // range still produces a result instead of failing.
            default: {
                return jb.e();
            }
            case 28: {
                return jb.b();
            }
            case 27: {
                return jb.j();
            }
            case 26: {
                return j4_2.a();
            }
            case 25: {
                return j3_2.b();
            }
            case 24: {
                return j3_2.a();
            }
            case 23: {
                return j1.a();
            }
            case 22: {
                return ic.b();
            }
            case 21: {
                return ha.b();
            }
            case 20: {
                return h1_2.d();
            }
            case 19: {
                return h1_2.b();
            }
            case 18: {
                return bo.app.h0_2.a();
            }
            case 17: {
                return gd.a();
            }
            case 16: {
                return gc.P();
            }
            case 15: {
                return gc.N();
            }
            case 14: {
                return gc.M();
            }
            case 13: {
                return gc.c();
            }
            case 12: {
                return gc.b();
            }
            case 11: {
                return gc.O();
            }
            case 10: {
                return gc.v();
            }
            case 9: {
                return gc.g();
            }
            case 8: {
                return ga.a();
            }
            case 7: {
                return fa.m();
            }
            case 6: {
                return fa.n();
            }
            case 5: {
                return f9.b();
            }
            case 4: {
                return f6.o();
            }
            case 3: {
                return f6.m();
            }
            case 2: {
                return f6.n();
            }
            case 1: {
                return f5_2.a();
            }
            // The empty case 0 ends the switch and sends control to f1_2.g below.
            case 0: 
        }
        return f1_2.g();
    }
}
