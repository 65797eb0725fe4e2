/*
 * Handles a store-listing result for ChangeStoreLocatorFragment. On success it resets the adapter
 * selection, refills the adapter, and caches the full list in storeManager when no search filter
 * applies. When the map is ready it also draws clusters and a marker for the first store. An empty
 * list clears the adapter and shows the error state, while a failed or null result leaves the
 * screen unchanged.
 */
package app.fragments

import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import com.alvozo.model.response.StoreListingResponse

import com.alvozo.databinding.ChangeStoreLocatorBinding

import java.util.ArrayList

class StoreListCallback(val fragment: ChangeStoreLocatorFragment) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		val result = p1 as Result<*>?
		Unit.run {
			if (result?.success == true) {

				with(fragment){

					// reset store adapter position
					storeListAdapter.selectedPosition = -1

					setSeeDealsVisible(cameFrom == "change_locator")

					// Null data or a null store list counts as not empty, so it takes the first
					// branch, where the adapter keeps its old items and only the map is updated.
					val isListEmpty = (result.data as StoreListingResponse?)?.store?.isEmpty()==true

					if (isListEmpty.not()) {

						(result.data as StoreListingResponse?)?.store?.let {
							// Only an unfiltered list (empty search text), and only outside
							// product details, replaces storeManager.stores, so search results
							// never overwrite the full set.
							if((binding as ChangeStoreLocatorBinding).searchInput.text.toString().isEmpty() && cameFrom != "product_details") {

								val allStores = storeManager.stores
								allStores.clear()
								allStores.addAll(it.toCollection(ArrayList()))

							}

							storeListAdapter.clearItems()
							storeListAdapter.appendItems(it)

							if ( storeListAdapter.items.size > 0) {
								(binding as ChangeStoreLocatorBinding).storeList.scrollToPosition(0)
							}

						}

						if (mapReady) {
							googleMap?.let { googleMap ->
								addStoreClusters(
									googleMap,
									(result.data as StoreListingResponse?)?.store ?: emptyList()
								)

								(storeListAdapter.getItem(0) as GetCustomerProfileResponse.PreferredStore?)?.let {
									with(it){
										// Missing coordinates fall back to 0.0.
										selectedLatitude = latitude?.toDouble() ?: 0.0
										selectedLongitude = longitude?.toDouble() ?: 0.0

										addStoreMarker(
											name,
											"$address, $state, $zip"
										)
									}
								}
							}
						}
					} else {
						// clear old data
						storeListAdapter.clearItems()

						showErrorState()
					}
				}

			}
		}
	}

}
