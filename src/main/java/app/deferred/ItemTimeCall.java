package app.deferred;

import bo.app.sd;
import bo.app.vd;
import bo.app.w7_2;

import functions.NoArgFunction;

/**
 * The owner and the long are captured at construction; invoke passes them unchanged, owner first.
 */
public final class ItemTimeCall implements NoArgFunction {
    public final int variant;
    public final long value;
    public final w7_2 owner;

    public ItemTimeCall(w7_2 owner, long value, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                return vd.c(this.owner, this.value);
            }
            case 1: {
                return vd.b(this.owner, this.value);
            }
            // Variant 0 goes to sd.a, 1 goes to vd.b, and any other value goes to vd.c.
            case 0: 
        }
        return sd.a(this.owner, this.value);
    }
}
