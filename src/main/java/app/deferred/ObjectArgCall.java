/*
 * Defers one of six static calls, chosen by variant, that each take the stored object without a
 * cast.
 */
package app.deferred;

import bo.app.g1;
import bo.app.l6_2;

import functions.NoArgFunction;

public final class ObjectArgCall implements NoArgFunction {
    public final int variant;
    public final Object target;

    public ObjectArgCall(Object object, int variant) {
        this.variant = variant;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        // Variant 0 reaches g1.a after its empty case, 1 runs l6_2.a, 2 to 4 run c_2.c, c_2.d and
        // c_2.a, and any other value runs c_2.b; the target is always passed as a plain Object.
        switch (this.variant) {
            default: {
                return com.braze.support.c_2.b(this.target);
            }
            case 4: {
                return com.braze.support.c_2.a(this.target);
            }
            case 3: {
                return com.braze.support.c_2.d(this.target);
            }
            case 2: {
                return com.braze.support.c_2.c(this.target);
            }
            case 1: {
                return l6_2.a(this.target);
            }
            case 0: 
        }
        return g1.a(this.target);
    }
}
