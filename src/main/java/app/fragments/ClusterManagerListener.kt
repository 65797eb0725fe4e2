package app.fragments

import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.model.response.Result
import com.alvozo.model.response.StoreListingResponse

/**
 * Puts the stores of a loaded store list on the change-store map as clustered markers, once the
 * map is ready; a failed or empty result leaves the map as it is.
 */
class ClusterManagerListener(val fragment: ChangeStoreLocatorFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val result = p1 as? Result<*> ?: return
        if (result.success != true) return
        val stores = (result.data as? StoreListingResponse)?.store ?: return
        val map = fragment.googleMap ?: return
        if (fragment.mapReady) fragment.addStoreClusters(map, stores)
    }
}
