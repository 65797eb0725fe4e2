/*
 * Turns an incoming link into in-app navigation. route picks a handler by link source. The handler
 * reads the URI host as the destination and the query string as arguments, then navigates the
 * NavController directly, hands a deferred action to HomeActivity.checkStoreStatus, opens
 * onboarding or starts a system screen. Both handlers share one host table and differ only in the
 * numeric kinds given to NavigationAction and DeferredTask and in how a missing URL is handled. If
 * the context is not a HomeActivity, nothing navigates, though the Branch link response is still
 * reset for registered users.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.activity.HomeActivityTask
import app.branch.BranchManager
import app.session.PreferenceStore2
import app.session.UserProfileStore
import com.alvozo.LoyaltyApplication
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.model.response.BranchLinkResponse
import androidx.navigation.NavController
import java.util.HashMap

/**
 * Holds the application, used for strings and system intents, the session store, and the shared
 * BranchManager whose branchLinkResponse both handlers replace. storeSession is cast to
 * UserProfileStore throughout, so if it is any other type every handler throws ClassCastException.
 */
class DeepLinkRouter(
    val application: LoyaltyApplication,
    val storeSession: PreferenceStore2,
    val branchState: BranchManager,
) {
    /**
     * Dispatches on the ordinal of the source constant, so the declaration order of DeepLinkSource
     * decides which handler runs. Position 0 keeps a null url, position 1 substitutes an empty
     * string, and any later constant throws NoWhenBranchMatchedException.
     */
    fun route(activity: Context, fragmentCallback: DeepLinkSource, navController: NavController, url: String?) {

        when(fragmentCallback.ordinal) {
            0 -> {
                handleDeepLink(activity, url, navController)
            }
            1 ->{
                handleBranchLink(activity, url ?: "", navController)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
    /**
     * Handles a link whose host names the destination, such as weekly_ads, and whose query
     * parameters carry values such as storeId, dralelioId, productId or url.
     */
    fun handleBranchLink(activity: Context, url: String, navController: NavController) {
        val deepLinkValue = Uri.parse(url)
        val domainName = deepLinkValue.host ?: ""
        val param: HashMap<String, String> = parseQueryParams(deepLinkValue)
        // A storeId query parameter wins over the saved preferred store. It is not checked to be
        // numeric here, so later steps either fall back through toIntOrNull or require it to parse
        // through toInt in navigateToProduct.
        val prefStoreId = param["storeId"] ?: Utils.currentStoreId(storeSession as UserProfileStore)
        val profileStore = storeSession as UserProfileStore
        // Registered users get a fresh BranchLinkResponse before dispatch, replacing whatever the
        // shared BranchManager held.
        if (profileStore.isRegistered()) {
            branchState.branchLinkResponse = BranchLinkResponse()
        }
        // The as? cast yields null for any other Context, so the method then ends after the reset
        // above without navigating.
        val homeActivity = activity as? HomeActivity

        if (homeActivity != null) {
            // Matches on the host's hash and then compares the exact string inside each branch. A
            // host that matches no branch, or shares a hash but differs in text, does nothing, so
            // adding a host needs both the constant and the string check.
            when (domainName.hashCode()) {
                891127228 -> if (domainName == "wow_alert") {
                    // Instead of navigating now, this passes a NavigationAction to
                    // checkStoreStatus. The trailing number picks the action and differs from the
                    // one handleDeepLink uses for the same host.
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 3))
                }
                // Logout is triggered only for a registered profile; for guests the link is
                // ignored.
                452688222 -> if (domainName == "force_logout" && profileStore.isRegistered()) {
                    homeActivity.loyaltyViewModel.forceLogout()
                }
                1940451912 -> if (domainName == "customer_profile") {
                    // The profile screen, like change_password, needs a registered user; guests
                    // are sent to OnBoardingActivity instead.
                    if (profileStore.isRegistered()) {
                        navController.navigate(R.id.customerProfileFragment, null)
                    } else {
                        openOnboarding(activity)
                    }
                }
                1739870220 -> if (domainName == "recent_search") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 6))
                }
                999185453 -> if (domainName == "digital_coupon") {
                    navController.navigate(R.id.couponFragment, null)
                }
                2088778073 -> if (domainName == "app_notification_settings") {
                    // ACTION_APP_NOTIFICATION_SETTINGS needs API 26, so on older devices this link
                    // does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        openNotificationSettings()
                    }
                }
                -220554302 -> if (domainName == "my_shopping_list") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 4))
                }
                -425218655 -> if (domainName == "product_detail") {
                    // Product detail is wrapped in a DeferredTask built with kind 1, the parsed
                    // parameters, this router, prefStoreId and the NavController, and that task is
                    // handed to checkStoreStatus instead of navigating now.
                    homeActivity.checkStoreStatus(
                        true,
                        false,
                        DeferredTask(param, this@DeepLinkRouter, prefStoreId, navController, 1)
                    )
                }
                -464125966 -> if (domainName == "weekly_ads") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 2))
                }
                -651034505 -> if (domainName == "dralelio_list") {
                    // Both list hosts open the same list screen. The second argument is the tab
                    // position: 0 for dralelio_list and 1 for dralelio_winner.
                    navigateToDralelioList(prefStoreId, 0, navController)
                }
                1735835096 -> if (domainName == "dralelio_winner") {
                    navigateToDralelioList(prefStoreId, 1, navController)
                }
                -791997528 -> if (domainName == "browse_item") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 5))
                }
                -958726582 -> if (domainName == "change_password") {
                    if (profileStore.isRegistered()) {
                        navController.navigate(R.id.changePasswordFragment, Bundle().apply {
                            putString("argToolbarTitle", application.getString(R.string.label_change_password))
                        })
                    } else {
                        openOnboarding(activity)
                    }
                }
                1188353514 -> if (domainName == "dralelio_detail") {
                    val dralelioId = param["dralelioId"]
                    // Detail needs a registered user and a numeric dralelioId; otherwise the list
                    // opens at tab 0. The store id falls back to the preferred store when
                    // prefStoreId is not numeric. For example, storeId=abc with dralelioId=12
                    // opens detail 12 for the preferred store, which keeps the toInt calls in
                    // navigateToDralelioDetail from throwing.
                    if (profileStore.isRegistered()) {
                        if (dralelioId != null && dralelioId.toIntOrNull() != null) {
                            navigateToDralelioDetail(dralelioId, prefStoreId.toIntOrNull()?.toString() ?: profileStore.getPreferredStore().id.toString(), navController)
                        } else {
                            navigateToDralelioList(prefStoreId, 0, navController)
                        }
                    } else {
                        navigateToDralelioList(prefStoreId, 0, navController)
                    }
                }
                -1385596165 -> if (domainName == "external_url") {
                    // The url parameter is forwarded to the web view unchanged; if it is absent,
                    // webURL is stored as null.
                    val encodedUrl = param["url"]
                    val bundle = Bundle().apply {
                        putString("webURL", encodedUrl)
                        putString("CAME_FROM", "notification")
                    }
                    navController.navigate(R.id.webViewFragment, bundle)
                }
                1842542915 -> if (domainName == "app_store") {
                    homeActivity.openPlayStore()
                }
                167342768 -> if (domainName == "wow_card") {
                    // Posts HomeActivityTask to the main thread 300 ms later instead of running it
                    // at once.
                    Handler(Looper.getMainLooper()).postDelayed(HomeActivityTask(homeActivity, 0), 300L)
                }
                489160534 -> if (domainName == "purchase_history") {
                    navController.navigate(R.id.purchaseHistoryFragment, null)
                }
                418646840 -> if (domainName == "store_locator") {
                    navigateToStoreLocator(this, navController)
                }
            }
        }
    }
    /**
     * Uses the same host table as handleBranchLink but accepts a null url. In that case the host
     * falls back to an empty string that no branch literal equals, so nothing navigates. The
     * parameter map held in storeId is also null, so every lookup into it goes through ?. and
     * yields null.
     */
    fun handleDeepLink(context: Context, url: String?, navController: NavController) {
        val deepLinkValue = if (url != null) Uri.parse(url) else null
        val domainName = deepLinkValue?.host ?: ""
        val storeId = if (deepLinkValue != null) parseQueryParams(deepLinkValue) else null
        // Falls back to the saved preferred store when the url is null or has no storeId.
        val prefStoreId = storeId?.get("storeId") ?: Utils.currentStoreId(storeSession as UserProfileStore)
        val profileStore = storeSession as UserProfileStore
        if (profileStore.isRegistered()) {
            branchState.branchLinkResponse = BranchLinkResponse()
        }
        val homeActivity = context as? HomeActivity

        if (homeActivity != null) {
            when (domainName.hashCode()) {
                891127228 -> if (domainName == "wow_alert") {
                    // The NavigationAction kinds in this handler (8, 1, 9, 7, 0) differ from
                    // handleBranchLink's for the same hosts.
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 8))
                }
                452688222 -> if (domainName == "force_logout" && profileStore.isRegistered()) {
                    homeActivity.loyaltyViewModel.forceLogout()
                }
                1940451912 -> if (domainName == "customer_profile") {
                    if (profileStore.isRegistered()) {
                        navController.navigate(R.id.customerProfileFragment, null)
                    } else {
                        openOnboarding(context)
                    }
                }
                1739870220 -> if (domainName == "recent_search") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 1))
                }
                999185453 -> if (domainName == "digital_coupon") {
                    navController.navigate(R.id.couponFragment, null)
                }
                2088778073 -> if (domainName == "app_notification_settings") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        openNotificationSettings()
                    }
                }
                -220554302 -> if (domainName == "my_shopping_list") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 9))
                }
                -425218655 -> if (domainName == "product_detail") {
                    // Uses DeferredTask kind 0, which reads productId and productType directly
                    // from this map. A null map leads to product id 0 and a null type, but
                    // prefStoreId must still parse as an Int.
                    homeActivity.checkStoreStatus(
                        true,
                        false,
                        DeferredTask(storeId, this@DeepLinkRouter, prefStoreId, navController, 0)
                    )
                }
                -464125966 -> if (domainName == "weekly_ads") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 7))
                }
                -651034505 -> if (domainName == "dralelio_list") {
                    navigateToDralelioList(prefStoreId, 0, navController)
                }
                1735835096 -> if (domainName == "dralelio_winner") {
                    navigateToDralelioList(prefStoreId, 1, navController)
                }
                -791997528 -> if (domainName == "browse_item") {
                    homeActivity.checkStoreStatus(true, false, NavigationAction(this, navController, 0))
                }
                -958726582 -> if (domainName == "change_password") {
                    if (profileStore.isRegistered()) {
                        navController.navigate(R.id.changePasswordFragment, Bundle().apply {
                            putString("argToolbarTitle", application.getString(R.string.label_change_password))
                        })
                    } else {
                        openOnboarding(context)
                    }
                }
                1188353514 -> if (domainName == "dralelio_detail") {
                    val dralelioId = storeId?.get("dralelioId")
                    if (profileStore.isRegistered()) {
                        if (dralelioId != null && dralelioId.toIntOrNull() != null) {
                            navigateToDralelioDetail(dralelioId, prefStoreId.toIntOrNull()?.toString() ?: profileStore.getPreferredStore().id.toString(), navController)
                        } else {
                            navigateToDralelioList(prefStoreId, 0, navController)
                        }
                    } else {
                        navigateToDralelioList(prefStoreId, 0, navController)
                    }
                }
                -1385596165 -> if (domainName == "external_url") {
                    // When url was null, the map is null and webURL is stored as null.
                    val encodedUrl = storeId?.get("url")
                    val bundle = Bundle().apply {
                        putString("webURL", encodedUrl)
                        putString("CAME_FROM", "notification")
                    }
                    navController.navigate(R.id.webViewFragment, bundle)
                }
                1842542915 -> if (domainName == "app_store") {
                    homeActivity.openPlayStore()
                }
                167342768 -> if (domainName == "wow_card") {
                    Handler(Looper.getMainLooper()).postDelayed(HomeActivityTask(homeActivity, 0), 300L)
                }
                489160534 -> if (domainName == "purchase_history") {
                    navController.navigate(R.id.purchaseHistoryFragment, null)
                }
                418646840 -> if (domainName == "store_locator") {
                    navigateToStoreLocator(this, navController)
                }
            }
        }
    }

    /**
     * Starts the system notification settings for this package from the application context, which
     * is why FLAG_ACTIVITY_NEW_TASK is set. Both callers run it only on API 26 or later.
     */
    fun openNotificationSettings() {
        val intent =
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
        application.startActivity(intent)
    }

    /**
     * store_id is the given id when it parses as an Int, otherwise the preferred store's id. For
     * example, "42" gives 42 and "abc" gives the preferred store. tabPosition selects the opening
     * tab.
     */
    fun navigateToDralelioList(storeId: String, tabPosition: Int, navController: NavController) {
        val bundle = Bundle().apply {
            putInt("store_id", storeId.toIntOrNull() ?: (storeSession as UserProfileStore).getPreferredStore().id)
            putString("CAME_FROM", "notification")
            putInt("dralelio_tab_position", tabPosition)
        }
        navController.navigate(R.id.sweepstakesListFragment2, bundle)
    }

    /**
     * Opens the coupon screen in its promotional-ads mode with the matching toolbar title.
     */
    fun navigateToPromotionalAds(navController: NavController) {
        val bundle = Bundle().apply {
            putString("argToolbarTitle", application.getString(R.string.label_promotional_ad_toolbar))
            putString("arg_product_type", "promotional-ads")
        }
        navController.navigate(R.id.wowOwnCouponFragment, bundle)
    }

    /**
     * Opens the bookmark coupon screen for the wish list with its own title string.
     */
    fun navigateToWishlist(navController: NavController) {
        val bundle = Bundle().apply {
            putString("argToolbarTitle", application.getString(R.string.label_my_wish_list_title))
            putString("arg_product_type", "mywishlist")
        }
        navController.navigate(R.id.bookMarkCouponFragment, bundle)
    }

    /**
     * Opens the offer screen for wow-alert products and marks it as reached from a notification.
     */
    fun navigateToWowAlert(navController: NavController) {
        val bundle = Bundle().apply {
            putString("argToolbarTitle", application.getString(R.string.label_wow_offer_toolbar))
            putString("CAME_FROM", "notification")
            putString("arg_product_type", "wow-alert")
        }
        navController.navigate(R.id.wowOfferFragment, bundle)
    }

    companion object {
        /**
         * Maps each query parameter name to its first value, storing an empty string if the lookup
         * returns null. Repeated names keep only the first value, so ?storeId=5&storeId=7 gives
         * storeId=5. Android throws UnsupportedOperationException here for a non-hierarchical URI.
         */
        fun parseQueryParams(uri: Uri): HashMap<String, String> {
            return HashMap<String, String>().apply {
                uri.queryParameterNames.forEach { param ->
                    this[param] = uri.getQueryParameter(param) ?: ""
                }
            }
        }

        /**
         * Opens the store locator with its back control shown.
         */
        fun navigateToStoreLocator(activity: DeepLinkRouter, navController: NavController) {
            navController.navigate(R.id.storeLocatorFragment, Bundle().apply {
                putString("CAME_FROM", "store_locator")
                putBoolean("HIDE_BACK", false)
            })
        }

        /**
         * Both ids must be numeric strings, because toInt throws NumberFormatException otherwise;
         * this is why the dralelio_detail branches validate them first.
         */
        fun navigateToDralelioDetail(dralelioId: String, storeId: String, navController: NavController) {
            val bundle = Bundle().apply {
                putInt("dralelio_id", dralelioId.toInt())
                putInt("store_id", storeId.toInt())
                putString("CAME_FROM", "notification")
            }
            navController.navigate(R.id.draleLioDetailFragment, bundle)
        }

        /**
         * storeId must parse as an Int. A null productId sends 0, but a non-numeric one throws
         * NumberFormatException.
         */
        fun navigateToProduct(productType: String?, storeId: String, productId: String?, navController: NavController) {
            navController.navigate(R.id.productDetailFragment, Bundle().apply {
                putString("arg_product_type", productType)
                putString("CAME_FROM", "notification")
                putInt("store_id", storeId.toInt())
                putLong("product_id", if (productId != null) productId.toLong() else 0L)
            })
        }

        /**
         * Starts OnBoardingActivity through an explicit component and also restricts the intent to
         * this app's package.
         */
        fun openOnboarding(activity: Context) {
            activity.startActivity(
                Intent(activity, OnBoardingActivity::class.java).apply {
                    putExtra("CAME_FROM", "nav_to_create_account")
                    setPackage(activity.packageName)
                }
            )
        }
    }
}
