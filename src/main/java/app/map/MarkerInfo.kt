package app.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * One store pin on the availability map, clustered by the maps-utils ClusterManager.
 */
class MarkerInfo(lat: Double, lng: Double, val mTitle: String, val mSnippet: String) : ClusterItem {
    private val mPosition = LatLng(lat, lng)

    override fun getPosition(): LatLng = mPosition

    override fun getTitle(): String = mTitle

    override fun getSnippet(): String = mSnippet

    override fun getZIndex(): Float? = null
}
