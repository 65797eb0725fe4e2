package app.geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Web Mercator projection between geographic coordinates and world coordinates.
 *
 * <p>The world is [0, worldSize] in both x and y; y increases southward.
 *
 * <p>Thread-safety: immutable — safe to share across threads.
 */
public final class WorldProjection {
    public final double worldSize;

    public WorldProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    /** Converts a world coordinate to a geographic coordinate. */
    public final LatLng pointToLatLng(ClusterPoint p) {
        // The x fraction is shifted by 0.5 so the world's centre is longitude 0. With worldSize
        // 256, x 0 gives -180, x 128 gives 0 and x 256 gives 180.
        double lng = (p.x / worldSize - 0.5) * 360.0;
        double lat = 90.0 - Math.toDegrees(
                Math.atan(Math.exp(-(0.5 - p.y / worldSize) * 2.0 * Math.PI)) * 2.0);
        return new LatLng(lat, lng);
    }

    /** Converts a geographic coordinate to a world coordinate. */
    public final ClusterPoint latLngToPoint(LatLng latLng) {
        double x = latLng.longitude / 360.0 + 0.5;
        double sinLat = Math.sin(Math.toRadians(latLng.latitude));
        // Latitude 0 gives sinLat 0 and y = worldSize / 2. Latitudes near ±90 drive the log toward
        // infinity, so y lands far outside [0, worldSize].
        double y = 0.5 * Math.log((1.0 + sinLat) / (1.0 - sinLat)) / (-2.0 * Math.PI) + 0.5;
        return new ClusterPoint(x * worldSize, y * worldSize);
    }
}
