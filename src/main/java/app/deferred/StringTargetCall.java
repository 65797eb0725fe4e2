/*
 * Captures a name and an untyped target for a deferred static call on ce, the user class, the
 * cached configuration provider or the feature flag class, with variant choosing the callee.
 */
package app.deferred;

import bo.app.ce;

import com.braze.BrazeUser;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.models.FeatureFlag;

import functions.NoArgFunction;

public final class StringTargetCall implements NoArgFunction {
    public final int variant;
    public final String name;
    public final Object target;

    /**
     * The variant comes first in this constructor, and the third argument becomes the name.
     */
    public StringTargetCall(int variant, Object object, String str) {
        this.variant = variant;
        this.name = str;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        // Argument order depends on the callee: the ce calls in cases 0 and 1 take the name first,
        // while all the others take the target first. Any value outside 0 to 6 reaches the feature
        // flag call.
        switch (this.variant) {
            default: {
                return FeatureFlag.c(this.target, this.name);
            }
            case 6: {
                return CachedConfigurationProvider.d(this.target, this.name);
            }
            case 5: {
                return CachedConfigurationProvider.f(this.target, this.name);
            }
            case 4: {
                return CachedConfigurationProvider.b(this.target, this.name);
            }
            case 3: {
                return BrazeUser.A(this.target, this.name);
            }
            case 2: {
                return BrazeUser.Z(this.target, this.name);
            }
            case 1: {
                return ce.b(this.name, this.target);
            }
            case 0: 
        }
        return ce.d(this.name, this.target);
    }
}
