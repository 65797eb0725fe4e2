/*
 * Passes the stored IBrazeLocation to p0_2.b for kind 0, z0_2.b for kind 1, or
 * BrazeGeofenceManager.I for any other kind. The call is made only when invoke runs, and its
 * result is returned.
 */
package app.deferred;

import bo.app.p0_2;
import bo.app.z0_2;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.IBrazeLocation;

import functions.NoArgFunction;

public final class LocationSupplier implements NoArgFunction {
    public final int kind;
    public final IBrazeLocation location;

    public LocationSupplier(IBrazeLocation location, int kind) {
        this.kind = kind;
        this.location = location;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return p0_2.b(location);
            }
            case 1 -> {
                return z0_2.b(location);
            }
            default -> {
                return BrazeGeofenceManager.I(location);
            }
        }
    }
}
