/*
 * Routes single clicks on the store locator screen by view id. The close and remove-filter buttons
 * reset the zip field, and remove-filter also reloads the list when it is empty. Tapping a store
 * row only records it as fragment.preferredStore. The ok button then commits that choice. Guests
 * save it locally and continue, while other users send its id to
 * storeLocatorViewModel.updateStore, whose result the observer handles.
 */
package app.onboarding

import app.image.ImageLoader
import android.view.View
import com.alvozo.R
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.databinding.StoreLocatorBinding
import app.listeners.SingleClickListener
import app.session.UserProfileStore
import app.utils.ContextUtils

class StoreLocatorClickListener(private val fragment: StoreLocatorFragment) : SingleClickListener() {
override fun onSingleClick(view: View) {
    when (view.id) {
        R.id.imgClose -> {
            (fragment.requireBinding() as StoreLocatorBinding).etZipCode.setText("")
        }

        R.id.btnRemoveFilter -> {
            // With an empty list, this branch clears and redraws the adapter, then runs an
            // unfiltered search by passing null; with rows present it only shows the content state
            // and clears the zip text.
            if (fragment.storeLocatorAdapter.items.isEmpty()) {
                fragment.storeLocatorAdapter.clearItems()
                fragment.storeLocatorAdapter.notifyDataSetChanged()
                (fragment.requireBinding() as StoreLocatorBinding).etZipCode.setText("")
                fragment.searchStores(null)
            } else {
                (fragment.requireBinding() as StoreLocatorBinding).apiViewState.showContent(emptyList<Int>())
                (fragment.requireBinding() as StoreLocatorBinding).etZipCode.setText("")
            }
        }

        R.id.ok_button -> {
            ContextUtils.hideKeyboard(fragment)
            // These copy argument values into accountViewModel before any branch runs, so they are
            // set even when no store is selected; a missing key yields null.
            fragment.accountViewModel.email = fragment.requireArguments().getString("email")
            fragment.accountViewModel.zipCode = fragment.requireArguments().getString("arg_from")
            // A store counts as selected only when it has a non-null id.
            if (fragment.preferredStore?.id != null) {
                // The guest path never calls updateStore; the selection is saved on the device
                // only.
                if (fragment.cameFrom == "GUEST_LOGIN") {
                    fragment.preferredStore?.let {
                        (fragment.preferenceStore() as UserProfileStore).setPreferredStore(it)
                        // The store is saved first; then the guest is registered.
                        fragment.proceedOnboarding()
                    }
                } else {
                    // The ?: 0 fallback is reached only if preferredStore or its id turns null
                    // after the check above.
                    fragment.storeLocatorViewModel.updateStore(fragment.preferredStore?.id ?: 0)
                }
            } else {
                // Shown when nothing has been picked yet; no state changes.
                ImageLoader.showAlert(fragment.requireActivity(), fragment.getString(R.string.select_any_store), cancelable = true)
            }
        }

        // store row selection; the row's tag holds its adapter position
        2131362539 -> {
            val adapter = fragment.storeLocatorAdapter
            // The tag must be an Int, or the cast throws ClassCastException.
            val position = view.tag as Int
            // Picking a row saves nothing; it only takes effect when the ok button is pressed.
            fragment.preferredStore = adapter.getItem(position) as GetCustomerProfileResponse.PreferredStore
        }
    }
}
}
