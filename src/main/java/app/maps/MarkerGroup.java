/*
 * Holds the map markers that belong to one d_2 host, in insertion order. clearMarkers removes each
 * marker from the map and from the host's b map, then empties the set after the loop.
 */
package app.maps;

import I4.d_2;

import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class MarkerGroup
{
    public final LinkedHashSet markers;
    public final d_2 host;

    public MarkerGroup(d_2 manager)
    {
        this.host = manager;
        this.markers = new LinkedHashSet();
    }

    public final void clearMarkers()
    {
        Iterator it = markers.iterator();
        while (it.hasNext())
        {
            Marker marker = (Marker) it.next();
            d_2 manager = this.host;
            marker.remove();
            ((HashMap) manager.b).remove(marker);
        }
        markers.clear();
    }
}
