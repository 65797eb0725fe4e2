/*
 * Interface for a map cluster that reports its item count, its map position and the items it
 * groups.
 */
package app.map.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster {
    int getSize();
    LatLng getPosition();
    Collection getItems();
}
