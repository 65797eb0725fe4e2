/*
 * Defers a static v0_2 call that takes the stored long before the owner. Variant 0 runs v0_2.b and
 * every other value runs v0_2.a, so here case 0 maps to b, not a.
 */
package app.deferred;

import functions.NoArgFunction;

public final class V0Call implements NoArgFunction {
    public final int variant;
    public final long value;
    public final bo.app.v0_2 owner;

    public V0Call(long value, bo.app.v0_2 owner, int variant) {
        this.variant = variant;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                return bo.app.v0_2.a(this.value, this.owner);
            }
            case 0: 
        }
        return bo.app.v0_2.b(this.value, this.owner);
    }
}
