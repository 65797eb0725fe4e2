/*
 * Captures a name and a geofence transition type for a deferred call to either v0_2.a or the
 * geofence manager's static H; both calls receive the same pair.
 */
package app.deferred;

import com.braze.enums.GeofenceTransitionType;
import com.braze.managers.BrazeGeofenceManager;

import functions.NoArgFunction;

public final class GeofenceNameCall implements NoArgFunction {
    public final int variant;
    public final String name;
    public final GeofenceTransitionType type;

    public GeofenceNameCall(String name, GeofenceTransitionType type, int variant) {
        this.variant = variant;
        this.name = name;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Only variant 0 reaches v0_2.a, and any other value, such as 1, calls the geofence
        // manager instead.
        switch (this.variant) {
            default: {
                return BrazeGeofenceManager.H(this.name, this.type);
            }
            case 0: 
        }
        return bo.app.v0_2.a(this.name, this.type);
    }
}
