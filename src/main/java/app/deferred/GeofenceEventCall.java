/*
 * Bundles a long, an int code, a name and a geofence transition type so that one of two static
 * v0_2 calls receives all four, in that order, when invoke runs.
 */
package app.deferred;

import com.braze.enums.GeofenceTransitionType;

import functions.NoArgFunction;

public final class GeofenceEventCall implements NoArgFunction {
    public final int variant;
    public final long value;
    public final int code;
    public final String name;
    public final GeofenceTransitionType type;

    public GeofenceEventCall(long value, int code, String name, GeofenceTransitionType type, int variant) {
        this.variant = variant;
        this.value = value;
        this.code = code;
        this.name = name;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Variant 0 leaves the switch and runs v0_2.a, while every other value runs v0_2.b with
        // the same arguments.
        switch (this.variant) {
            default: {
                return bo.app.v0_2.b(this.value, this.code, this.name, this.type);
            }
            case 0: 
        }
        return bo.app.v0_2.a(this.value, this.code, this.name, this.type);
    }
}
