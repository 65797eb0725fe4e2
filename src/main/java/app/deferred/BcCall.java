/*
 * Wraps a bc instance and a variant number so that one of two static calls taking that instance
 * runs later through the no-argument invoke, which returns that call's result.
 */
package app.deferred;

import bo.app.bc;
import bo.app.gc;

import functions.NoArgFunction;

public final class BcCall implements NoArgFunction {
    public final int variant;
    public final bc owner;

    public BcCall(bc object, int variant) {
        this.variant = variant;
        this.owner = object;
    }

    @Override
    public final Object invoke() {
        // Variant 0 has an empty case and leaves the switch to reach bc.a; any other value, such
        // as 1 or -1, returns gc.b.
        switch (this.variant) {
            default: {
                return gc.b(this.owner);
            }
            case 0: 
        }
        return bc.a(this.owner);
    }
}
