/*
 * Holds nothing but its variant; invoke runs one of thirty static no-argument methods spread
 * across c1_2, ce, d_2, d1_2, de, e5_2, eb and f1_2 and returns that method's result.
 */
package app.deferred;

import bo.app.c1_2;
import bo.app.ce;
import bo.app.d1_2;
import bo.app.de;
import bo.app.e5_2;
import bo.app.eb;
import bo.app.f1_2;

import functions.NoArgFunction;

public final class IndexedCall implements NoArgFunction {
    public final int variant;

    public IndexedCall(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by class: 0 and 1 go to c1_2, 2 to 7 to ce, 8 to d_2, 9 and 10 to
        // d1_2, 11 to 16 to de, 17 to 21 to e5_2, 22 and 23 to eb, and 24 to 28 to f1_2.
        switch (this.variant) {
            // Any unlisted value, such as 29, 100 or -1, reaches f1_2.l here, so a variant number
            // with no case of its own still runs this call without any error.
            default: {
                return f1_2.l();
            }
            case 28: {
                return f1_2.k();
            }
            case 27: {
                return f1_2.j();
            }
            case 26: {
                return f1_2.i();
            }
            case 25: {
                return f1_2.h();
            }
            case 24: {
                return f1_2.d();
            }
            case 23: {
                return eb.b();
            }
            case 22: {
                return eb.a();
            }
            case 21: {
                return e5_2.e();
            }
            case 20: {
                return e5_2.c();
            }
            case 19: {
                return e5_2.b();
            }
            case 18: {
                return e5_2.d();
            }
            case 17: {
                return e5_2.a();
            }
            case 16: {
                return de.f();
            }
            case 15: {
                return de.e();
            }
            case 14: {
                return de.d();
            }
            case 13: {
                return de.c();
            }
            case 12: {
                return de.b();
            }
            case 11: {
                return de.a();
            }
            case 10: {
                return d1_2.b();
            }
            case 9: {
                return d1_2.a();
            }
            case 8: {
                return bo.app.d_2.b();
            }
            case 7: {
                return ce.m();
            }
            case 6: {
                return ce.d();
            }
            case 5: {
                return ce.i();
            }
            case 4: {
                return ce.f();
            }
            case 3: {
                return ce.e();
            }
            case 2: {
                return ce.k();
            }
            case 1: {
                return c1_2.d();
            }
            // Variant 0 has no body and the switch ends, so control continues to the return below.
            case 0: 
        }
        return c1_2.c();
    }
}
