/*
 * Defers one of eleven static calls, spread over gd, hd, p5_2, sd and vd, that each take the
 * stored w7_2 owner, with variant choosing which one invoke runs and returns.
 */
package app.deferred;

import bo.app.gd;
import bo.app.hd;
import bo.app.p5_2;
import bo.app.sd;
import bo.app.vd;
import bo.app.w7_2;

import functions.NoArgFunction;

public final class W7Call implements NoArgFunction {
    public final int variant;
    public final w7_2 owner;

    public W7Call(w7_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Variant 0 goes to gd.a, 1 and 2 to hd, 3 to p5_2, 4 to 7 to sd, and 8 and 9 to vd; any
        // other value, such as 10 or -1, goes to vd.d.
        switch (this.variant) {
            default: {
                return vd.d(this.owner);
            }
            case 9: {
                return vd.c(this.owner);
            }
            case 8: {
                return vd.b(this.owner);
            }
            case 7: {
                return sd.f(this.owner);
            }
            case 6: {
                return sd.g(this.owner);
            }
            case 5: {
                return sd.d(this.owner);
            }
            case 4: {
                return sd.c(this.owner);
            }
            case 3: {
                return p5_2.a(this.owner);
            }
            case 2: {
                return hd.c(this.owner);
            }
            case 1: {
                return hd.b(this.owner);
            }
            case 0: 
        }
        return gd.a(this.owner);
    }
}
