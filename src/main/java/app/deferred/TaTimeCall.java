/*
 * Defers a call taking a ta owner and a long value: variant 0 runs ta.a and every other variant
 * runs ta.b, with the owner always passed before the long.
 */
package app.deferred;

import bo.app.ta;

import functions.NoArgFunction;

public final class TaTimeCall implements NoArgFunction {
    public final int variant;
    public final long value;
    public final ta owner;

    public TaTimeCall(ta owner, long value, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                return ta.b(this.owner, this.value);
            }
            case 0: 
        }
        return ta.a(this.owner, this.value);
    }
}
