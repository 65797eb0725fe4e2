package app.deferred;

import bo.app.b6_2;
import bo.app.ba;

import com.braze.Braze;
import com.braze.BrazeUser;

import java.util.Map;

import functions.NoArgFunction;

/**
 * The target's runtime type must match the variant: String by default, Braze for 2, Map.Entry for
 * 1, b6_2 for 0.
 */
public final class LongTargetCall implements NoArgFunction {
    public final int variant;
    public final long value;
    public final Object target;

    /**
     * Nothing checks the target here; a wrong type only fails in invoke with ClassCastException.
     */
    public LongTargetCall(Object target, long value, int variant) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                // A null target passes this cast and reaches BrazeUser.j as null.
                String target = (String)this.target;
                return BrazeUser.j(this.value, target);
            }
            case 2: {
                return Braze.F0((Braze)this.target, this.value);
            }
            case 1: {
                return ba.a((Map.Entry)this.target, this.value);
            }
            case 0: 
        }
        return b6_2.a((b6_2)this.target, this.value);
    }
}
