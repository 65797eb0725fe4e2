/*
 * Holds two doubles and a target and, on invoke, hands them to one of three static calls picked by
 * kind. Kinds 0 and 1 cast the target to String. Any other kind casts it to Braze, and the second
 * constructor supplies such a target with kind fixed at 2.
 */
package app.deferred;

import bo.app.p0_2;

import com.braze.Braze;
import com.braze.BrazeUser;

import functions.NoArgFunction;

public final class DoubleSupplier implements NoArgFunction {
    public final int kind;
    public final double latitude;
    public final double longitude;
    public final Object target;

    /**
     * Only kinds 0 and 1 fit this constructor, because the default branch would cast the String
     * target to Braze.
     */
    public DoubleSupplier(String target, double latitude, double longitude, int kind) {
        this.kind = kind;
        this.target = target;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public DoubleSupplier(double latitude, double longitude, Braze target) {
        this.kind = 2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return p0_2.b((String) target, latitude, longitude);
            }
            case 1 -> {
                return BrazeUser.i((String) target, latitude, longitude);
            }
            default -> {
                // This call takes the coordinates first and the target last, the reverse of both
                // String branches.
                return Braze.A0(latitude, longitude, (Braze) target);
            }
        }
    }
}
