/*
 * Runs one of two actions for the change-store screen, chosen by mode. Mode 0 confirms the chosen
 * store: it saves it for registered users and resets department filters and sort order to
 * discount. It then publishes the store id and origin as the change_locator fragment result and
 * either opens the product tab or navigates up. Any other mode starts a permission request for
 * fine location, with coarse location passed as well.
 */
package app.fragments

import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import android.os.Bundle
import app.session.UserProfileStore
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import app.image.ImageLoader
import app.utils.ContextUtils

class StoreLocatorAction : Function0<Any?> {
    val mode: Int
    val fragment: ChangeStoreLocatorFragment

    constructor(fragment: ChangeStoreLocatorFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }

    @Override
    override fun invoke(): Any? {
        when (this.mode) {
            0 -> {
                val self = this.fragment
                if ((self.getUserStore() as UserProfileStore).isRegistered) {
                    val customerViewModel = self.getCustomerViewModel()
                    // The fragment's preferredStore wins, and the profile store's preferred store
                    // is used when it is null. The same id is sent to the server here and put in
                    // the result bundle below.
                    customerViewModel.updateStore((self.preferredStore ?: (self.getUserStore() as UserProfileStore).getPreferredStore()).id)
                }
                app.session.PreferenceStore.remove("pref_global_filter_department_list")
                self.getPreferences().resetFilter()
                self.getPreferences().putString("pref_order_key", "discount")
                val bundle = Bundle()
                val prodDetailBrandAdapter = self.cameFrom
                bundle.putString("CAME_FROM", prodDetailBrandAdapter)
                val changePwdActiviy = (self.preferredStore ?: (self.getUserStore() as UserProfileStore).getPreferredStore()).id
                val cpayPassword = changePwdActiviy
                bundle.putInt("store_id", cpayPassword)
                self.getParentFragmentManager().setFragmentResult("change_locator", bundle)
                self.requireActivity() as HomeActivity
                // Only the exact string product_tab opens the product tab through
                // ContextUtils.navigate; any other value, including null, pops one destination.
                if (self.getProductTab() == "product_tab") {
                    (self.getActivity() as HomeActivity).prepareProductTab()
                    ContextUtils.navigate(
                        self,
                        2131362190,
                        2131361864,
                        SwitchingInvokable(self, 0)
                    )
                } else {
                    NavigationHelper.findNavController(self).navigateUp()
                }
                return Unit
            }
            else -> {
                val arr = arrayOf("android.permission.ACCESS_COARSE_LOCATION")
                // Returns whatever execute() yields, while the mode-0 path always returns Unit.
                return ImageLoader.requestPermissions(this.fragment, "android.permission.ACCESS_FINE_LOCATION", arr).execute()
            }
        }
    }
}
