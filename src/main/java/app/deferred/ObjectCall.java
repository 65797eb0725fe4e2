/*
 * Defers one of twelve static calls, each taking the single stored target cast to the type that
 * call expects, such as a Gender, an EnumSet, a JSONArray or a ResolveInfo. The variant decides
 * both the callee and the cast, so the target given to the constructor must match the type for its
 * variant or invoke throws ClassCastException.
 */
package app.deferred;

import android.content.pm.ResolveInfo;

import bo.app.e7;
import bo.app.f7_2;
import bo.app.sd;
import bo.app.u3_2;
import bo.app.ud;
import bo.app.w3_2;
import bo.app.w4_2;
import bo.app.wd;
import bo.app.x6_2;
import bo.app.y5_2;
import bo.app.y9;
import bo.app.yd;
import bo.app.z9;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.enums.DeviceKey;
import com.braze.enums.Gender;
import com.braze.ui.actions.UriAction;

import java.util.EnumSet;

import org.json.JSONArray;

import functions.NoArgFunction;

public final class ObjectCall implements NoArgFunction {
    public final int variant;
    public final Object target;

    public ObjectCall(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // For example, variant 3 casts the target to JSONArray for ud.b, variant 10 casts it to
        // Gender, and variant 0 leaves the switch and casts it to yd for sd.e.
        switch (this.variant) {
            // Any variant above 10 or below 0 lands here and treats the target as a ResolveInfo
            // for the URI action call.
            default: {
                return UriAction.d((ResolveInfo)this.target);
            }
            case 10: {
                return BrazeUser.C((Gender)this.target);
            }
            case 9: {
                return Braze.Companion.u((EnumSet)this.target);
            }
            case 8: {
                return z9.a((y9)this.target);
            }
            case 7: {
                return y5_2.a((y5_2)this.target);
            }
            case 6: {
                return w4_2.a((e7)this.target);
            }
            case 5: {
                return w4_2.b((f7_2)this.target);
            }
            case 4: {
                return w3_2.a((DeviceKey)this.target);
            }
            case 3: {
                return ud.b((JSONArray)this.target);
            }
            case 2: {
                return u3_2.a((x6_2)this.target);
            }
            case 1: {
                return sd.a((wd)this.target);
            }
            case 0: 
        }
        return sd.e((yd)this.target);
    }
}
