/*
 * Renders every unclustered map item with a marker vector drawn into a 75 by 100 pixel bitmap,
 * titled with the item's mTitle. Clusters keep DefaultClusterRenderer's default look, since only
 * the per-item hook is overridden.
 */
package app.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.alvozo.R
import androidx.core.content.ContextCompat
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import app.map.MarkerInfo

/**
 * Extension of DefaultClusterRenderer class
 */
class MarkerIconRenderer : DefaultClusterRenderer<MarkerInfo> {
    val context: Context

    /**
     * Constructor
     * @param context Context
     * @param map GoogleMap
     * @param clusterManager ClusterManager<MarkerInfo>
     */
    constructor(
        context: Context,
        map: GoogleMap,
        clusterManager: ClusterManager<MarkerInfo>
    ) : super(context, map, clusterManager) {
        this.context = context
    }

    @Override
    override fun onBeforeClusterItemRendered(
        item: MarkerInfo,
        markerOptions: MarkerOptions
    ) {
        val vectorDrawable = ContextCompat.getDrawable(
            context, R.drawable.ic_marker
        )
        // The bounds equal the bitmap size created below, so the drawable fills the bitmap
        // exactly. A resource that cannot be loaded throws a NullPointerException here.
        vectorDrawable!!.setBounds(0, 0, 75, 100)
        val bitmap = Bitmap.createBitmap(
            75, 100,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // A new bitmap and descriptor are built each time an item is rendered, with nothing cached
        // between calls.
        vectorDrawable.draw(canvas)

        // Setting Marker icon on marker item(Adding Marker on map)
        val bitMarker =
            BitmapDescriptorFactory.fromBitmap(bitmap)
        markerOptions.icon(bitMarker)
        markerOptions.title(item.mTitle)
    }
}
