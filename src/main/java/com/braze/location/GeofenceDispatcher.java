/*
 * Defers one of three static calls on the captured BrazeGeofence until invoke() runs. Index 0 runs
 * GooglePlayLocationUtils.u, index 1 runs h, and any other index runs BrazeGeofenceManager.o. The
 * result is returned unchanged.
 */
package com.braze.location;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.BrazeGeofence;

// Runs the lambda body selected by index with the captured geofence.
public final class GeofenceDispatcher implements J6.a_2 {
    public final BrazeGeofence geofence;
    public final int index;

    public GeofenceDispatcher(BrazeGeofence brazeGeofence, int index) {
        this.index = index;
        this.geofence = brazeGeofence;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return GooglePlayLocationUtils.u(this.geofence);
            case 1:
                return GooglePlayLocationUtils.h(this.geofence);
            default:
                return BrazeGeofenceManager.o(this.geofence);
        }
    }
}
