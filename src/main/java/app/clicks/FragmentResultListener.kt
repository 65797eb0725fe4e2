/*
 * Reacts to a fragment result on behalf of one screen, picked by the type code given at
 * construction. Every branch receives the result key and a Bundle, except the product filter,
 * which receives two Ints. Each branch then updates that screen. Country-picker results fill a
 * dial code field, while CAME_FROM results trigger refreshes or forward further results. The
 * product filter tracks the checked department, the profile and detail screens rebind their data,
 * and the dralelio list reloads or stops its refresh indicator.
 */
package app.clicks

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import com.alvozo.databinding.CreateAccountBinding
import com.alvozo.databinding.ProfilePhoneBinding
import com.alvozo.databinding.ProductFilterDialogBinding
import com.alvozo.databinding.ResetPasswordBinding
import com.alvozo.databinding.SignInBinding
import com.alvozo.databinding.DralelioListBinding
import app.fragments.HomeFragmentAction
import app.onboarding.AndroidCompat
import app.profile.ProfileEditFragment
import app.session.UserProfileStore
import app.dralelio.DralelioListFragment
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.coupons.DigitalOffersFragment
import com.alvozo.fragments.home.HomeFragment
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.fragments.onboarding.ResetPasswordFragment
import com.alvozo.fragments.onboarding.SignInFragment
import com.alvozo.fragments.products.ProductFilterDialogFragment
import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.fragments.sweepstakes.DraleLioTabFragment
import com.alvozo.fragments.sweepstakes.DralelioDetailFragment
import com.alvozo.model.response.Country
import logging.Logger

/**
 * The fragment must be the class that matches type, or the cast in the matching branch throws a
 * ClassCastException.
 */
class FragmentResultListener(@JvmField val fragment: Fragment, @JvmField val type: Int) : Function2<Any, Any, Unit> {

    // Which fragment this listener serves; any other value is the dralelio list
    companion object {
        private const val TYPE_DIGITAL_OFFERS = 0
        private const val TYPE_HOME = 1
        private const val TYPE_CREATE_ACCOUNT = 2
        private const val TYPE_RESET_PASSWORD = 3
        private const val TYPE_SIGN_IN = 4
        private const val TYPE_PRODUCT_FILTER = 5
        private const val TYPE_PROFILE_EDIT = 6
        private const val TYPE_PROFILE_PHONE = 7
        private const val TYPE_PROFILE_TAB = 8
        private const val TYPE_DRALELIO_TAB = 9
        private const val TYPE_DRALELIO_DETAIL = 10
    }

    /**
     * p1 is cast only to check its type and is never read; p2 carries the data, and a wrong type
     * for either throws.
     */
    override fun invoke(p1: Any, p2: Any) {
        when (type) {
            TYPE_DIGITAL_OFFERS -> {
                p1 as String
                // Only the presence of the CAME_FROM key matters here; its value is not read.
                if ((p2 as Bundle).containsKey("CAME_FROM")) {
                    val fragment = this.fragment as DigitalOffersFragment
                    // Only registered users get the card feed refreshed.
                    if ((fragment.preference as UserProfileStore).isRegistered) {
                        fragment.brazeManager.refresh()
                    }
                }
            }
            TYPE_HOME -> {
                p1 as String
                if ((p2 as Bundle).containsKey("CAME_FROM")) {
                    val fragment = this.fragment as HomeFragment
                    val activity = fragment.requireActivity() as HomeActivity
                    // The store-status check runs through the host activity, so this fragment must
                    // be attached to a HomeActivity.
                    activity.checkStoreStatus(false, true, HomeFragmentAction(fragment, 2))

                }
            }
            TYPE_CREATE_ACCOUNT -> {
                p1 as String
                if ((p2 as Bundle).containsKey("country_code")) {
                    var country: Country? = null
                    // On API 33 and above the country comes from AndroidCompat.getCountryCode.
                    // Below that, a safe cast turns a value of any other type into null, and the
                    // field is left unchanged.
                    if (Build.VERSION.SDK_INT >= 33) {
                        country = AndroidCompat.getCountryCode(p2)
                    } else {
                        country =
                            p2.getParcelable<Parcelable>("country_code") as? Country
                    }
                    if (country != null) {
                        ((fragment as CreateAccountFragment).binding as CreateAccountBinding).countryCode.setText(
                            country.dialCode
                        )
                    }
                }
            }
            // Same country-code handling as the create-account branch, writing into the reset
            // password screen.
            TYPE_RESET_PASSWORD -> {
                p1 as String
                if ((p2 as Bundle).containsKey("country_code")) {
                    var country: Country? = null
                    if (Build.VERSION.SDK_INT >= 33) {
                        country = AndroidCompat.getCountryCode(p2)
                    } else {
                        country =
                            p2.getParcelable<Parcelable>("country_code") as? Country
                    }
                    if (country != null) {
                        ((fragment as ResetPasswordFragment).binding as ResetPasswordBinding).countryCode.setText(
                            country.dialCode
                        )
                    }
                }
            }
            // Same country-code handling, writing into the sign-in screen.
            TYPE_SIGN_IN -> {
                p1 as String
                if ((p2 as Bundle).containsKey("country_code")) {
                    var country: Country? = null
                    if (Build.VERSION.SDK_INT >= 33) {
                        country = AndroidCompat.getCountryCode(p2)
                    } else {
                        country =
                            p2.getParcelable<Parcelable>("country_code") as? Country
                    }
                    if (country != null) {
                        ((fragment as SignInFragment).binding as SignInBinding).countryCode.setText(
                            country.dialCode
                        )
                    }
                }
            }
            TYPE_PRODUCT_FILTER -> {
                // Here p1 is a department index, not a key; p2 is cast only to check its type.
                p1 as Int
                (p2 as Int).toInt()
                val productFragment = fragment as ProductFilterDialogFragment
                (productFragment.binding!! as ProductFilterDialogBinding).applyButton.visibility = View.VISIBLE
                try {
                    // An exception from this lookup, or from a null isChecked hitting the !!
                    // assertion, is caught below and only logged. In that case selectedIndex keeps
                    // its old value.
                    val department = productFragment.departments.get(p1)
                    // selectedIndex changes only when the department is checked. For example, p1 =
                    // 3 with departments[3] checked sets selectedIndex to 3, while an unchecked
                    // department leaves the previous index in place.
                    if (department != null && department.isChecked!!) {
                        productFragment.selectedIndex = p1
                    }
                } catch (e: Exception) {
                    val logger = Logger
                    e.message
                    logger.javaClass
                    Logger.log("Department filter lookup failed:", e.message)
                }
            }
            TYPE_PROFILE_EDIT -> {
                p1 as String
                // No key is checked, so any result for this screen rebinds the profile and hides
                // the edit buttons.
                p2 as Bundle
                val profileEditFragment = fragment as ProfileEditFragment
                profileEditFragment.bindProfile()
                profileEditFragment.setButtonsVisible(false)
            }
            TYPE_PROFILE_PHONE -> {
                p1 as String
                if ((p2 as Bundle).containsKey("country_code")) {
                    var country: Country? = null
                    if (Build.VERSION.SDK_INT >= 33) {
                        country = AndroidCompat.getCountryCode(p2)
                    } else {
                        country =
                            p2.getParcelable<Parcelable>("country_code") as? Country
                    }
                    if (country != null) {
                        ((fragment as ProfilePhoneUpdateFragment).binding as ProfilePhoneBinding).countryCode.setText(
                            country.dialCode
                        )
                    }
                }
            }
            TYPE_PROFILE_TAB -> {
                p1 as String
                // Tells the parent fragment manager that profile data was edited, using an empty
                // bundle, and then sets profileResult to true.
                if ((p2 as Bundle).containsKey("CAME_FROM")) {
                    val profileTabFragment = fragment as ProfileTabFragment
                    profileTabFragment.parentFragmentManager.setFragmentResult(
                        "profile_data_edited",
                        Bundle()
                    )
                    profileTabFragment.viewModel.profileResult.value = true
                }
            }
            TYPE_DRALELIO_TAB -> {
                p1 as String
                if ((p2 as Bundle).containsKey("CAME_FROM")) {
                    // The CAME_FROM value is copied into both child results below.
                    val string = p2.getString("CAME_FROM")
                    val draleLioTabFragment = fragment as DraleLioTabFragment
                    val childFragmentManager = draleLioTabFragment.childFragmentManager
                    val bundle = Bundle()
                    bundle.putString("CAME_FROM", string)
                    // Each bundle carries the preferred store's id; with id 12, both results hold
                    // store_id 12.
                    bundle.putInt(
                        "store_id", (draleLioTabFragment.preference as UserProfileStore)
                            .preferredStore.id
                    )
                    // Two separate results go to the child fragments in order: dralelio_api_call
                    // first, then dralelio_winner_api_call. Each has its own bundle with the same
                    // values.
                    childFragmentManager.setFragmentResult("dralelio_api_call", bundle)
                    val childFragmentManager2 = draleLioTabFragment.childFragmentManager
                    val bundle2 = Bundle()
                    bundle2.putString("CAME_FROM", string)
                    bundle2.putInt(
                        "store_id", (draleLioTabFragment.preference as UserProfileStore)
                            .preferredStore.id
                    )
                    childFragmentManager2.setFragmentResult("dralelio_winner_api_call", bundle2)
                }
            }
            TYPE_DRALELIO_DETAIL -> {
                p1 as String
                // Only a result that holds has_participated updates and rebinds the detail screen.
                if ((p2 as Bundle).containsKey("has_participated")) {
                    val dralelioDetailFragment = fragment as DralelioDetailFragment
                    val dralelio = dralelioDetailFragment.dralelio

                    // If dralelio is null the flag is not stored. bindDralelio still runs with
                    // that null.
                    dralelio?.hasParticipated = p2.getBoolean("has_participated")
                    dralelioDetailFragment.bindDralelio(dralelioDetailFragment.dralelio)
                }
            }
            else -> {
                p1 as String
                val containsKey = (p2 as Bundle).containsKey("CAME_FROM")
                val dralelioListFragment = fragment as DralelioListFragment
                // With CAME_FROM, non-guest users get their list cleared and reloaded for the
                // preferred store, and guests get nothing. Without the key, the swipe refresh
                // indicator is turned off.
                if (containsKey) {
                    if (!(dralelioListFragment.preference as UserProfileStore).isGuest) {
                        // The cached sweepstakes list is emptied before the reload is requested.
                        dralelioListFragment.sweepstakes.clear()
                        dralelioListFragment.viewModel.reload(
                            (dralelioListFragment.preference as UserProfileStore)
                                .preferredStore.id
                        )
                    }
                } else {
                    (dralelioListFragment.binding as DralelioListBinding).swipeRefresh.isRefreshing = false
                }
            }
        }
    }
}
