package app.base

import androidx.viewbinding.ViewBinding
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveActivityInfo

/**
 * Getter-style accessors for [BaseFragment]'s binding and injected managers, as the product-list
 * screens and their helpers call them (`getBinding()`, `getFilterManager()`, …).
 */
fun <B : ViewBinding> BaseFragment<B>.getBinding(): B = binding

fun BaseFragment<*>.getPreference() = preference

fun BaseFragment<*>.getFilterManager() = filterManager

fun BaseFragment<*>.getWishlistManager() = wishlistManager

fun BaseFragment<*>.getSearchManager() = searchManager

/** The search manager also caches the trending and listed products. */
fun BaseFragment<*>.getProductCache() = searchManager

fun BaseFragment<*>.getBranchManager() = branchManager

fun BaseFragment<*>.getRequestManager() = requestManager

/** Custom events with properties go to Braze. */
fun BaseFragment<*>.getDataTracker() = brazeManager

/** Lets Apptentive show its interactions over the hosting activity before an event is engaged. */
fun BaseFragment<*>.prepareApptentive() {
    (activity as? ApptentiveActivityInfo)?.let { Apptentive.registerApptentiveActivityInfoCallback(it) }
}

/** Screen views and plain events go to Firebase Analytics. */
fun BaseFragment<*>.screenAnalytics() = firebaseManager

/** Attribution events go to Branch. */
fun BaseFragment<*>.eventTracker() = branchManager

/** Engagement events go to Braze. */
fun BaseFragment<*>.eventLogger() = brazeManager
