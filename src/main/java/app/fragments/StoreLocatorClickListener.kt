/*
 * Dispatches clicks in the store locator fragment by view id: clearing or closing the search,
 * putting a store's marker on the map, selecting a store, or opening directions to a store in an
 * external maps app. Views inside a store row carry their adapter position in the view tag, which
 * is used to look the store up in storeListAdapter.
 */
package app.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alvozo.R
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import app.listeners.SingleClickListener
import app.dialogs.showMessageDialog
import java.util.Locale

class StoreLocatorClickListener(private val fragment: ChangeStoreLocatorFragment) :
    SingleClickListener() {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_clear_search_text -> with(fragment) {
                if (storeListAdapter.items.isEmpty()) {
                    storeListAdapter.clearItems()
                    storeListAdapter.notifyDataSetChanged()
                    binding.etSearchQuery.setText("")
                    searchStores(null)
                } else {
                    // With stores already listed, the content is shown again and the see-deals
                    // view is visible only when cameFrom equals change_locator.
                    binding.stateLayout.showContent(emptyList<Int>())
                    setSeeDealsVisible(cameFrom == "change_locator")
                    binding.etSearchQuery.setText("")
                }
            }

            R.id.btn_close_search -> {

                fragment.binding.etSearchQuery.setText("")

            }

            R.id.iv_map -> {
                // Clicks arriving while the fragment is detached are ignored.
                if (fragment.isAdded) {
                    // The tag must be an Int position; a missing or non-Int tag makes the cast
                    // throw.
                    val store = fragment.storeListAdapter.getItem(v.tag as Int) as com.alvozo.model.response.GetCustomerProfileResponse.PreferredStore?
                    fragment.preferredStore = store
                    // Missing coordinates fall back to 0.0 for both latitude and longitude.
                    fragment.selectedLatitude = (store?.latitude ?: 0.0).toDouble()
                    fragment.selectedLongitude = (fragment.preferredStore?.longitude ?: 0.0).toDouble()
                    // The marker snippet joins address, state and zip, separated by a comma and a
                    // space.
                    var address =
                        fragment.preferredStore?.address + ", " + fragment.preferredStore?.state + ", " + fragment.preferredStore?.zip

                    fragment.addStoreMarker(fragment.preferredStore?.name, address)

                }

            }

            // A store row: it becomes the preferred store.
            R.id.cl_store -> fragment.selectStore(v.tag as Int)

            R.id.tvDistance, R.id.tv_distance -> {
                // The URI starts at the current location and ends at the store, labelled with its
                // name; Locale.ENGLISH keeps the decimal point a dot whatever the device locale,
                // and %f prints six decimals.
                val item = fragment.storeListAdapter.getItem(v.tag as Int) as com.alvozo.model.response.GetCustomerProfileResponse.PreferredStore?

                val uri = String.format(
                    Locale.ENGLISH,
                    "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f (%s)",
                    fragment.currentLocation?.latitude,
                    fragment.currentLocation?.longitude,
                    item?.latitude ?: 0.0,
                    item?.longitude ?: 0.0,
                    item?.name
                )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // Pinning the package means startActivity throws ActivityNotFoundException when
                // that app is absent, which moves control to the fallback below.
                intent.setPackage("com.google.android.apps.maps")
                try {
                    fragment.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    // Google Maps is missing, let any maps app handle the route
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                    } catch (innerEx: ActivityNotFoundException) {
                        fragment.requireActivity().showMessageDialog(
                            "Please install a maps application",
                            cancelable = true
                        )
                    }
                }
            }

            else -> {}
        }
    }


}
