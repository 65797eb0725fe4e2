/*
 * Handles a store-listing result for the product availability screen. A successful result whose
 * list is not empty refills the fragment's adapter. When the map is ready, it then centres the
 * camera, builds a new marker cluster manager and adds a clustered pin for each located store.
 * Next it takes the adapter's first store, saves its coordinates as the fragment's last position,
 * animates the camera there and adds a separate marker for it. A present but empty store list
 * clears the adapter and shows the status view instead, and an unsuccessful or null result changes
 * nothing.
 */
package app.hilt.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.fragments.MarkerIconRenderer
import app.map.MarkerInfo
import com.google.maps.android.clustering.ClusterManager
import app.navigation.Utils
import app.session.UserProfileStore
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.alvozo.fragments.products.ProductCheckAvailabilityFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import com.alvozo.model.response.StoreListingResponse

/**
 * Implements a plain (Any?) -> Unit callback, so the value arrives untyped and is cast to Result;
 * any other non-null type throws a ClassCastException.
 */
class StoreListingCallback(private val fragment: ProductCheckAvailabilityFragment) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val result = value as Result<*>?
        if (result?.success == true) {
            val data = result.data as StoreListingResponse?
            val store = data?.store
            // storesEmpty is true only when data and its store list both exist and the list has
            // zero entries; for example, data == null gives false, so the map steps below still
            // run.
            val storesEmpty = data != null && store != null && store.size == 0
            if (!storesEmpty) {
                // When the data or its list is null, the adapter keeps the items it already had.
                val storeListingResponse = result.data as StoreListingResponse?
                if (storeListingResponse != null) {
                    val list = storeListingResponse.store
                    if (list != null) {
                        // The adapter is cleared, appended to and then notified, so the list shows
                        // only the new stores rather than the new ones after the old.
                        fragment.productCheckAvailabilityAdapter.clearItems()
                        fragment.productCheckAvailabilityAdapter.appendItems(list)
                        fragment.productCheckAvailabilityAdapter.notifyDataSetChanged()
                    }
                }
                // Map work needs both the fragment's ready flag and a non-null map instance.
                if (fragment.mapReady) {
                    val googleMap = fragment.map
                    if (googleMap != null) {
                        val storeListingResponse2 = result.data as StoreListingResponse?
                        val stores: Iterable<GetCustomerProfileResponse.PreferredStore?> = storeListingResponse2?.store ?: emptyList()
                        val profile = (fragment.preference as UserProfileStore).profile
                        // Each coordinate falls back on its own: a preferred store with a latitude
                        // but a null longitude is combined with lastLongitude.
                        val latitude = profile?.preferredStore?.latitude ?: fragment.lastLatitude
                        val profile2 = (fragment.preference as UserProfileStore).profile
                        val longitude = profile2?.preferredStore?.longitude ?: fragment.lastLongitude
                        // moveCamera jumps at zoom 15 without animation, before clustering is set
                        // up.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15.0f))
                        val context = fragment.requireContext()
                        val map = fragment.map
                        // A new ClusterManager is built on every call and assigned to the fragment
                        // first, because the renderer and both listeners read it back from
                        // fragment.clusterManager.
                        val clusterManager = ClusterManager<MarkerInfo>(context, map)
                        fragment.clusterManager = clusterManager
                        val context1 = fragment.requireContext()
                        clusterManager.setRenderer(MarkerIconRenderer(context1, googleMap, fragment.clusterManager))
                        // The cluster manager needs camera-idle events to re-cluster as the zoom
                        // changes, and marker clicks so it can handle taps on its items.
                        googleMap.setOnCameraIdleListener(fragment.clusterManager)
                        googleMap.setOnMarkerClickListener(fragment.clusterManager)
                        // Stores with a null latitude or longitude are skipped.
                        stores.forEach { preferredStore ->
                            if (preferredStore != null) {
                                val storeLatitude = preferredStore.latitude
                                if (storeLatitude != null) {
                                    val storeLongitude = preferredStore.longitude
                                    if (storeLongitude != null) {
                                        // Each pin stands at its store's own coordinates.
                                        val markerInfo = MarkerInfo(
                                            storeLatitude,
                                            storeLongitude,
                                            Utils.concat2("Example Market ", preferredStore.name),
                                            Utils.concat2(" ", preferredStore.address)
                                        )
                                        // addItem takes the algorithm's write lock itself.
                                        fragment.clusterManager.addItem(markerInfo)
                                    }
                                }
                            }
                        }
                        // The adapter's first item, normally the first store of the new list,
                        // becomes the focus; a missing coordinate is stored as 0.0.
                        val preferredStore3 = fragment.productCheckAvailabilityAdapter.getItem(0) as GetCustomerProfileResponse.PreferredStore?
                        if (preferredStore3 != null) {
                            fragment.lastLatitude = preferredStore3.latitude ?: 0.0
                            fragment.lastLongitude = preferredStore3.longitude ?: 0.0
                            val name = preferredStore3.name
                            val address = preferredStore3.address
                            val googleMap2 = fragment.map
                            // The map reference and the ready flag are checked again before
                            // animating to the focused store.
                            if (googleMap2 != null && fragment.mapReady) {
                                googleMap2.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(fragment.lastLatitude, fragment.lastLongitude), 15.0f))
                                val googleMap3 = fragment.map
                                if (googleMap3 != null) {
                                    val markerOptions = MarkerOptions()
                                    // The drawable is rasterised into a 75 by 100 pixel ARGB
                                    // bitmap; setBounds makes it fill exactly that area when drawn
                                    // through the Canvas.
                                    val drawable = ContextCompat.getDrawable(fragment.requireContext(), 2131231104)!!
                                    drawable.setBounds(0, 0, 75, 100)
                                    val bitmap = Bitmap.createBitmap(75, 100, Bitmap.Config.ARGB_8888)
                                    drawable.draw(Canvas(bitmap))
                                    val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                                    val iconOptions = markerOptions.icon(descriptor)
                                    // This marker goes straight onto the map rather than through
                                    // the cluster manager, so it is never grouped into a cluster;
                                    // its content description joins name and address with no
                                    // separator.
                                    googleMap3.addMarker(
                                        iconOptions.position(LatLng(fragment.lastLatitude, fragment.lastLongitude))
                                            .title(name)
                                            .snippet(address)
                                            .contentDescription(name + address)
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Stale stores are removed and the status view shown; the map is left as it was.
                fragment.productCheckAvailabilityAdapter.clearItems()
                fragment.showStatusView()
            }
        }
    }
}
