/*
 * Captures a FeatureFlag and a variant so that a static call taking that flag runs later from
 * invoke and its result is returned.
 */
package app.deferred;

import bo.app.b6_2;

import com.braze.models.FeatureFlag;

import functions.NoArgFunction;

public final class FeatureFlagCall implements NoArgFunction {
    public final int variant;
    public final FeatureFlag flag;

    public FeatureFlagCall(FeatureFlag flag, int variant) {
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Variant 0 falls out of the switch to b6_2.b and 1 runs b6_2.a, but any other variant
        // uses p0_2.b, so the class that handles the flag changes at the default.
        switch (this.variant) {
            default: {
                return bo.app.p0_2.b(this.flag);
            }
            case 1: {
                return b6_2.a(this.flag);
            }
            case 0: 
        }
        return b6_2.b(this.flag);
    }
}
