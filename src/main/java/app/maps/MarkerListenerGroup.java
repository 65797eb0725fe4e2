/*
 * A MarkerGroup that also holds optional marker click, info-window click and info-window
 * long-click listeners. owner refers to the same d_2 that is passed to the superclass as host.
 */
package app.maps;

import I4.d_2;

import com.google.android.gms.maps.GoogleMap;

public final class MarkerListenerGroup extends MarkerGroup
{
    public GoogleMap.OnMarkerClickListener markerClickListener;
    public GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    public GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener;
    public final d_2 owner;

    public MarkerListenerGroup(d_2 markerManager)
    {
        super(markerManager);
        this.owner = markerManager;
    }
}
