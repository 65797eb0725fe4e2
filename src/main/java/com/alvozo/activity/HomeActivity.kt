/*
 * Runs the app's main screen: a drawer layout that holds the navigation host, a toolbar, a
 * collapsible store header and a bottom sheet with the member's loyalty barcode. createBinding
 * inflates the layout, and setupViews then wraps the toolbar and store-header views in bindings,
 * creates the bottom sheet behavior and fills the drawer menu; anything that touches
 * bottomSheetBehavior or the header transition needs both to have run first. Fragments call the
 * public header, sheet and store-status helpers to shape the chrome for their page. The lifecycle
 * callbacks register and unregister the messaging, feedback and update services in matching pairs,
 * and logout clears the shared managers before restarting at onboarding.
 */
package com.alvozo.activity

import app.activity.BaseInjectedActivity
import app.activity.HomeActivityTask
import app.activity.HomeLocatorDialogListener
import app.activity.HomeMenuAction
import app.activity.HomeObserver
import app.activity.NonScrollableAccessibilityDelegate
import app.activity.ScreenshotJob
import app.adapters.DrawerAdapter
import app.clicks.OnClickHandler
import app.model.DrawerItem
import app.session.PreferenceStore
import app.ui.home.HomeBottomSheetCallback
import app.binding.common.SwitchRunnable
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewbinding.ViewBindings
import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveActivityInfo
import appinfo.PackageInfoUtils
import app.activity.BranchLinkRouter
import base.HomeDrawerListener
import app.fragments.ActivityResultHandler
import app.fragments.SwitchingBackPressedCallback
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.messaging.FirebaseMessaging
import com.alvozo.model.response.BranchLinkResponse
import com.alvozo.model.response.StoreStatus
import com.alvozo.utils.common.CustomMarqueeTextView
import com.alvozo.utils.common.CustomSearchView
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.ActivityHomeBinding
import com.alvozo.databinding.HomeToolbarBinding
import com.alvozo.databinding.LoyaltySheetBinding
import com.alvozo.databinding.SideMenuBinding
import com.alvozo.databinding.StoreHeaderBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import io.branch.referral.Branch
import org.apache.commons.validator.routines.checkdigit.EAN13CheckDigit
import extensions.UiExtensions
import app.permissions.PermissionRequester
import app.permissions.PermissionStatus
import app.permissions.isPermanentlyDenied
import app.permissions.allGranted
import java.util.EnumMap
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.managers.WishlistManager
import messaging.InAppMessageListener
import app.messaging.TokenCompleteListener
import text.TextChecks
import update.InAppUpdateHelper
import utils.TextFormat
import utils.ViewUtils
import viewmodel.LoyaltyViewModel
import app.account.ProductListViewModel2

/**
 * Also acts as the permission listener and as the activity Apptentive shows its interactions on.
 * Most helpers cast the base binding to ActivityHomeBinding, so they assume createBinding has
 * already supplied it.
 */
class HomeActivity : BaseInjectedActivity(0), PermissionRequester.Listener, ApptentiveActivityInfo {
    /**
     * Stays null until setupViews builds it. Every use goes through a safe call, so header calls
     * made before then do nothing.
     */
    var mainBinding: HomeToolbarBinding? = null

    /** SheetBinding */
    var sheetBinding: StoreHeaderBinding? = null
    /**
     * Whether the store header shows its expanded layout: the name alone, with the address on its
     * own line. toggleMarquee flips it, and updateHeaderStyle and updateProfileUi read it.
     */
    var isExpanded = false
    /** Sheet state (4 collapsed, 3 expanded) saved when the arrow is tapped; [startPage] is the state it moved to. */
    var collapsedState: Int = 4
    var startPage: Int = 4
    /** True while the loyalty card sheet is expanded (set by the sheet callback). */
    var isLoading = false
    /**
     * Reads the lateinit behavior, so this throws if it is read before setupViews has assigned
     * bottomSheetBehavior.
     */
    val isBottomSheetExpanded: Boolean get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Set by showLoyaltyBarcode: true only when a bitmap was drawn, false whenever the placeholder
     * is shown instead.
     */
    var hasBarcode: Boolean = false


    /**
     * Assigned in setupViews. handleIntent, setSheetExpanded and isBottomSheetExpanded all read it
     * and fail on an uninitialized lateinit if they run earlier.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Limits showAlertDialog to one dialog per activity instance. The flag is not saved in the
     * state bundle, so a recreated activity can show the dialog again.
     */
    @JvmField var alertShown = false
    private var menuAdapter: DrawerAdapter? = null
    /**
     * Holds the same list that is passed to the drawer adapter in setupViews.
     */
    private var menuItems: ArrayList<DrawerItem>? = null
    /**
     * Created in onCreate. Every later use is a safe call, so lifecycle callbacks that run before
     * it exists skip the update check.
     */
    private var inAppHelper: InAppUpdateHelper? = null

    val loyaltyViewModel: LoyaltyViewModel by viewModels()
    val profileViewModel: ProductListViewModel2 by viewModels()

    private val collapsedSheetState = 4

    private var expandedSheetState = 3

    /**
     * Both handlers post to the main looper, so their runnables run on the UI thread and may touch
     * views directly.
     */
    private val toggleHandler = Handler(Looper.getMainLooper())

    /**
     * Posted 4000 ms after the header expands. toggleMarquee removes it before each toggle, so at
     * most one is pending.
     */
    private val toggleRunnable = HomeActivityTask(this, 1)

    private val hintHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 3000 ms after startMarqueeTimer. It is removed before every repost and in onPause.
     */
    private val hintRunnable = HomeActivityTask(this, 2)

    /**
     * Registered as a field initializer so the registration happens before the activity is
     * started, which the Activity Result API requires.
     */
    val pickerLauncher = registerForActivityResult<Intent, androidx.activity.result.ActivityResult>(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 7))

    /**
     * Built on first access, which happens in setupListeners when the activity adds itself as a
     * listener.
     */
    val permissionRequest: Lazy<PermissionRequester> = lazy { HomeMenuAction(this, 0).invoke() as PermissionRequester }

    /**
     * Validates the loyalty card number from the profile and renders it as an EAN-13 barcode
     * in the bottom sheet. Shows the placeholder when the number is missing or invalid.
     */
    fun showLoyaltyBarcode() {
        // A missing profile or card number becomes an empty string and falls through to the
        // placeholder state at the end.
        val barcodeValue = preference.getProfile()?.loyaltyCardNumber ?: ""
        val checkDigit = EAN13CheckDigit.EAN13_CHECK_DIGIT
        val binding = binding as ActivityHomeBinding

        // Blank numbers, such as "   ", skip the barcode path as well as empty ones.
        if (barcodeValue.isNotEmpty() && barcodeValue.trim().isNotEmpty()) {
            // isValid is the modulus-10 check; an invalid number falls through to the
            // placeholder at the end of the method.
            val modulus = if (checkDigit.isValid(barcodeValue)) 0 else null
            // A valid check digit alone is not enough: the number must also be longer than three
            // characters before its prefix is read.
            if (modulus == 0 && barcodeValue.length > 3) {
                val prefix = barcodeValue.substring(0, 3)
                // Numbers whose first three digits are 977, 978 or 979 skip the drawing block and
                // end in the placeholder state.
                if (!(prefix.startsWith("977") || prefix.startsWith("978") || prefix.startsWith("979"))) {
                    var bitmap: Bitmap? = null
                    val widthDp = 140
                    val heightDp = 70

                    // Converts dp to px with the density rounded to a whole factor. At 420 dpi,
                    // 420/160 = 2.625 rounds to 3, giving 420 × 210 px. At 240 dpi, 1.5 rounds to
                    // 2, giving 280 × 140 px.
                    val widthPx = (Resources.getSystem().displayMetrics.densityDpi / 160f).roundToInt() * widthDp
                    val heightPx = (Resources.getSystem().displayMetrics.densityDpi / 160f).roundToInt() * heightDp

                    try {
                        // Only exactly 13 digits reach the encoder. Any other length or a
                        // non-digit throws here, is caught below, and leaves bitmap null.
                        if (barcodeValue.length != 13) throw IllegalArgumentException("EAN-13 barcode must be exactly 13 digits")
                        barcodeValue.forEach {
                            if (!it.isDigit()) throw IllegalArgumentException("EAN-13 barcode must contain only digits")
                        }

                        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                        // A zero margin asks ZXing not to add its own quiet zone around the bars.
                        hints[EncodeHintType.MARGIN] = 0
                        // The writer scales the bars to fill the requested pixel size and returns
                        // a matrix where set bits mark bars.
                        val bitMatrix = EAN13Writer().encode(barcodeValue, BarcodeFormat.EAN_13, widthPx, heightPx, hints)

                        bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
                        // Copies the matrix pixel by pixel: set bits become opaque black and clear
                        // bits opaque white.
                        for (x in 0 until widthPx) {
                            for (y in 0 until heightPx) {
                                bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
                            }
                        }

                    } catch (e: Exception) {
                        // Any failure, whether from the checks above or from the encoder, is
                        // treated as "no barcode" rather than being passed to the caller.
                        e.printStackTrace()
                        bitmap = null
                    }
                    // On success the image, the number text and the edit group are shown and the
                    // placeholder is hidden. The run branch below does the reverse.
                    bitmap?.let {
                        hasBarcode = true
                        binding.bottomSheet.loyaltyBarcodeImageview.isVisible = true
                        binding.bottomSheet.ivPlaceHolder.isVisible = false
                        binding.bottomSheet.editBarcodeGp.isVisible = true
                        binding.bottomSheet.loyaltyBarcodeNumberImageview.isVisible = true
                        binding.bottomSheet.loyaltyBarcodeImageview.setImageBitmap(it)
                    } ?: run {
                        hasBarcode = false
                        binding.bottomSheet.loyaltyBarcodeImageview.isVisible = false
                        binding.bottomSheet.ivPlaceHolder.isVisible = true
                        binding.bottomSheet.editBarcodeGp.isVisible = false
                        binding.bottomSheet.loyaltyBarcodeNumberImageview.isVisible = false
                    }

                    // set the static barcode number from profile
                    preference.getProfile()?.loyaltyCardNumber?.let {
                        // Re-reads the profile and prints the first digit, then the remaining
                        // twelve in groups of six. For example, 4006381333931 becomes "4 006381
                        // 333931". This text is set even when drawing failed, but its view is
                        // hidden in that case.
                        binding.bottomSheet.loyaltyBarcodeNumberImageview.text =
                            StringBuilder().append(it.substring(0, 1)).append(" ")
                                .append(it.subSequence(1, it.length).chunked(6).joinToString(" "))
                    }
                    // Returns so that the fallback below, meant for numbers that never reached
                    // this branch, does not overwrite the state set above.
                    return
                }
            }
        }

        // Reached for empty, blank, invalid-check-digit, too-short and excluded-prefix numbers.
        hasBarcode = false
        binding.bottomSheet.loyaltyBarcodeImageview.isVisible = false
        binding.bottomSheet.ivPlaceHolder.isVisible = true
        binding.bottomSheet.editBarcodeGp.isVisible = false
        binding.bottomSheet.loyaltyBarcodeNumberImageview.isVisible = false
    }

    /**
     * Marks the toolbar title as an accessibility heading
     */
    fun setToolbarHeading(headingText: String) {
        // From API 28 the title is marked as a heading. Below that, the heading text is written
        // into contentDescription followed by a suffix string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Does nothing while mainBinding is still null.
            mainBinding?.let { ViewCompat.setAccessibilityHeading(it.tvTitle, true) }
        } else {
            // On older versions the content description is replaced on every call, built from the
            // passed text and a string resource.
            mainBinding?.tvTitle?.contentDescription =
                "${headingText} ${
                    resources.getString(
                        2132017199
                    )
                }"
        }
    }

    /**
     * The cast fails if no fragment with this id is in the fragment manager, so this is only
     * usable after the layout has been inflated.
     */
    val navController get() =
        (supportFragmentManager.findFragmentById(2131362508) as NavHostFragment).navController

    /**
     * Looks up the icon inside the custom search view by id. Returns null if the view or the
     * toolbar binding is absent.
     */
    fun getSearchIcon(): ImageView? {
        return mainBinding?.searchView?.findViewById(2131362910)
    }
    /**
     * Returns the EditText inside CustomSearchView
     */
    fun getSearchEditText(): EditText? {
        return mainBinding?.searchView?.findViewById(2131362915)
    }

    /** Same as [getSearchEditText]. */
    fun searchInput(): EditText? = getSearchEditText()

    /** Same as [getSearchEditText], read as a property by the search screen's helpers. */
    @get:JvmName("searchEditTextView")
    val searchEditText: EditText? get() = getSearchEditText()

    /**
     * Resets the chrome before routing a new intent: closes an open drawer and collapses the
     * loyalty sheet.
     */
    fun handleIntent(intent: Intent) {
        val binding = binding as ActivityHomeBinding
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // Routing runs in a coroutine on the activity's lifecycle scope, so it is cancelled if the
        // activity is destroyed first. Callers return before it completes.
        lifecycleScope.launch { BranchLinkRouter(this@HomeActivity, intent).route() }
    }


    /**
     * Passing true only sets the peek height and makes the sheet non-hideable; it does not move
     * the sheet to another state.
     */
    fun setSheetExpanded(expand: Boolean) {
        if (expand) {
            bottomSheetBehavior.peekHeight =
                resources.getDimensionPixelSize(2131165866)
            bottomSheetBehavior.isHideable = false
        } else {
            // Collapsing with a peek height of 0 leaves no visible strip, so the sheet disappears
            // until setSheetExpanded(true) restores the peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.peekHeight = 0
        }
    }

    /**
     * show and hide header menu
     **/
    fun hideSheetContent() {
        // Only hides the container; the marquee and hint timers are not stopped here.
        sheetBinding?.storeContainer?.isVisible = false
    }

    fun hideAllHeaderViews() {
        // Collapses the loyalty sheet along with the toolbar views. tvTitle is not touched by this
        // method.
        setSheetExpanded(false)
        mainBinding?.toolbarLayout?.isVisible = false
        mainBinding?.searchView?.isVisible = false
        mainBinding?.ivMessage?.isVisible = false
        mainBinding?.ivCart?.isVisible = false
        mainBinding?.ivFilter?.isVisible = false
        mainBinding?.ivBack?.isVisible = false
        mainBinding?.tvHeader?.isVisible = false
        mainBinding?.ivLogo?.isVisible = false
        mainBinding?.ivMenu?.isVisible = false
        mainBinding?.ivShare?.isVisible = false
    }


    /** Same as [hideAllHeaderViews] (the name full-screen pages use). */
    fun hideAllViews() = hideAllHeaderViews()

    /**logout the user**/
    fun logout() {
        // Local state is cleared before the onboarding screen starts, so it opens with no stored
        // session.
        preference.clear()
        brazeManager.setCustomAttribute(false, "customerLoggedIn")

        // reset the Branch identity and credit buckets
        Branch.getInstance()?.logout()

        // The shared managers outlive this activity, so their in-memory lists and responses are
        // emptied here one by one.
        storeManager.stores.clear()


        //custom filter manager
        filterManager
        // Removes the stored department filter selection from the preference store.
        PreferenceStore.remove("pref_global_filter_department_list")


        //wish list manager
        wishlistManager
        WishlistManager.wishlistItems.clear()
        // Reset Branch
        branchManager.linkResponse = BranchLinkResponse()

        searchManager.clear()


        //navigate to on boarding
        val startIntent = Intent(this, OnBoardingActivity::class.java)
        // The extra tells the onboarding screen to open on sign-in.
        startIntent.putExtra("CAME_FROM", "nav_to_sign_in")
        startIntent.setPackage(packageName)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back cannot return to
        // signed-in screens. finish() then ends this instance.
        startIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startIntent)
        finish()
    }

    /**
     * Refreshes the side-menu header and the loyalty card after the profile was reloaded.
     */
    fun onProfileRefreshed() {
        updateSideMenu()
        // Guests get only the side-menu refresh; the loyalty card is redrawn for registered users
        // only.
        if (preference.isRegistered()) showLoyaltyBarcode()
    }

    /** Re-reads the stored profile into the side menu and the loyalty card. */
    fun refreshProfile() = onProfileRefreshed()

    /** Re-reads the stored preferred store into the store header. */
    fun refreshPreferredStore() = updateProfileUi()

    /** Header for the product list opened after a store change: search shown, title hidden. */
    fun prepareProductTab() = updateHeaderVisibility(isShowHeader = false, isShowSearch = true)

    /** Makes this activity the one Apptentive shows its interactions on. */
    fun ensureApptentive() = Apptentive.registerApptentiveActivityInfoCallback(this)

    /** A guest tried a members-only feature: offer the create-account/sign-in flow. */
    fun promptSignIn() = openCreateAccount()

    /** The store strip with its scrolling (marquee) address comes back, e.g. on the sweepstakes tab. */
    fun showMarquee() = showSheetContent()

    /**
     * OPen Create new Account screen
     */
    fun openCreateAccount() {
        // Unlike logout, no task flags are set, so this screen stays underneath and back returns
        // to it.
        val startIntent = Intent(this, OnBoardingActivity::class.java)
        startIntent.putExtra("CAME_FROM", "nav_to_create_account")
        startIntent.setPackage(packageName)
        // setPackage keeps the intent resolving only to a component in this app.
        startActivity(startIntent)
    }

    /*
    * Opens the app's Play Store page, falling back to the web page
    */

    fun openPlayStore() {
        // If no app handles the market scheme, ActivityNotFoundException is thrown and the web
        // page opens instead.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /*
    * hides the sheet buttons and runs the loyalty card task on the IO dispatcher */
    fun showErrorState() {
        // Hides the sheet's save and close buttons on the main thread before the job starts.
        val binding = binding as ActivityHomeBinding
        binding.bottomSheet.saveButton.isVisible = false
        binding.bottomSheet.closeImageview.isVisible = false

        // The capture runs on the IO dispatcher within the lifecycle scope, so it is cancelled if
        // the activity is destroyed.
        lifecycleScope.launch(
            Dispatchers.IO,
        ) { ScreenshotJob(this@HomeActivity).capture() }
    }

    /**
     * Set the toolbar title
     * */
    fun setToolbarTitle(toolbarTitle: String, isShowHeader: Boolean) {
        // The title is trimmed before it is shown and before it is used as the accessibility text,
        // so both match.
        mainBinding?.tvTitle?.text = toolbarTitle.trim()
        mainBinding?.tvTitle?.isVisible = isShowHeader
        setToolbarHeading(toolbarTitle.trim())

    }

    fun showAlertDialog(isPermissionAccepted: Boolean) {
        if (!alertShown) {

            val alertTitle = preference.getPreferredStore().alertTitle
            // A null, empty or whitespace-only store title falls back to a string resource. The
            // message below follows the same rule.
            val title =
                if (TextChecks.hasText(alertTitle?.trim())) preference.getPreferredStore().alertTitle else getString(
                    2132017864
                )
            val alertMessage = preference.getPreferredStore().alertMessage
            val message =
                if (TextChecks.hasText(alertMessage?.trim())) preference.getPreferredStore().alertMessage else getString(
                    2132017681
                )
            // The dialog is not cancelable. Its button is handled by HomeLocatorDialogListener,
            // which receives the permission flag.
            UiExtensions.showMessageDialog(
                this,
                message,
                title,
                false,
                2132017834,
                HomeLocatorDialogListener(this, isPermissionAccepted),
                true
            )
            // Set right after the dialog is requested, so repeated status checks do not stack
            // dialogs.
            alertShown = true
        }
    }

    /**
     * Set the values of Toolbar header views
     * @param isShowHeader to handle the toolbar header visibility
     * @param isShowSearch to handle the search input view visibility
     * @param isShowMessage to handle the message icon visibility
     *
     */
    fun updateHeaderVisibility(
        isShowHeader: Boolean = true,
        isShowSearch: Boolean = false,
        isShowMessage: Boolean = false,
    ) {
        // Every header change collapses the loyalty sheet first.
        setSheetExpanded(false)
        mainBinding?.ivMessage?.isVisible = isShowMessage
        mainBinding?.searchView?.isVisible = isShowSearch
        mainBinding?.ivCart?.isVisible = false
        mainBinding?.toolbarLayout?.isVisible = true
        mainBinding?.ivFilter?.isVisible = false
        mainBinding?.ivBack?.isVisible = false
        mainBinding?.tvHeader?.isVisible = isShowHeader
        // With search shown the header text is cleared; otherwise it is set from a string
        // resource.
        mainBinding?.tvHeader?.text = if (isShowSearch) "" else resources.getString(2132017517)
        mainBinding?.ivLogo?.isVisible = false
        mainBinding?.ivMenu?.isVisible = false
        mainBinding?.ivShare?.isVisible = false

        // The title and the search view are mutually exclusive. For example, prepareProductTab
        // passes isShowSearch=true, which shows search, hides the title and header, and empties
        // the header text.
        mainBinding?.tvTitle?.isVisible = !isShowSearch
    }

    /**
     * Runs [stateAction] depending on the store status.
     *
     * @param isPreStoreAlert when true, no alert is shown for an onboarding store.
     * @param isPermissionAccepted Whether the user has accepted location permissions.
     * @param stateAction A lambda function to be invoked when the desired UI state should be displayed.
     */
    fun checkStoreStatus(
        isPreStoreAlert: Boolean = false,
        isPermissionAccepted: Boolean = false,
        stateAction: () -> Any?,
    ) {
        // The status is read fresh from preferences on each call.
        val status: StoreStatus? = preference.getPreferredStoreStatus()
        // A null status takes the else branch and runs stateAction. IN_ACTIVE never runs
        // stateAction. COMING_SOON without permission navigates away instead of running it.
        when (status) {
            StoreStatus.IN_ACTIVE -> {
                // With isPreStoreAlert true, an inactive store does nothing at all.
                if (!isPreStoreAlert) showAlertDialog(isPermissionAccepted)
            }

            StoreStatus.COMING_SOON -> {
                if (!isPermissionAccepted) {
                    // Navigates to a fixed destination with no arguments instead of running the
                    // action.
                    navController.navigate(2131361886, null)
                } else {
                    stateAction.invoke()
                }

            }

            else -> {
                stateAction.invoke()
            }
        }
    }

    /**
     * Showing the strip also restarts the marquee timer, so the hint runnable fires 3000 ms later.
     */
    fun showSheetContent() {
        sheetBinding?.storeContainer?.isVisible = true
        startMarqueeTimer()
    }

    // --- MARQUEE LOGIC ---

    fun setMarqueeSelected(selected: Boolean) {
        // The scrolling name is removed from accessibility so screen readers don't announce the
        // moving text.
        sheetBinding?.tvStoreName?.importantForAccessibility =
            android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // A TextView with marquee ellipsizing scrolls only while it is selected, so this flag
        // starts or stops the scroll.
        sheetBinding?.tvStoreName?.isSelected = selected
        // Posts a new task on each call, 200 ms after the change. Earlier posts are not removed
        // here.
        sheetBinding?.tvStoreName?.postDelayed(HomeActivityTask(this, 3), 200)
    }

    /**
     * Deselects the marquee and schedules the hint runnable after 3 seconds.
     */
    fun startMarqueeTimer() {
        setMarqueeSelected(false)
        // Removing the pending hint before posting keeps at most one in the queue, so repeated
        // calls restart the 3000 ms delay instead of adding more runnables.
        hintHandler.removeCallbacks(hintRunnable)
        hintHandler.postDelayed(hintRunnable, 3000)
    }

    fun toggleMarquee() {
        // Cancels any pending collapse from the previous toggle.
        toggleHandler.removeCallbacks(toggleRunnable)

        // Branches on the state before the flip. When collapsing, the marquee timer restarts; when
        // expanding, the scroll stops.
        if (isExpanded) {
            startMarqueeTimer()
        } else {
            setMarqueeSelected(false)
        }

        // Flips only after the branch above, then restyles using the new value.
        isExpanded = !isExpanded
        updateHeaderStyle()

        // Trace: from collapsed, the marquee is deselected, isExpanded becomes true, the expanded
        // style is applied, and toggleRunnable is posted 4000 ms later.
        if (isExpanded) {
            toggleHandler.postDelayed(toggleRunnable, 4000)
        }
    }

    fun updateHeaderStyle() {
        // Fade animates the address appearing and disappearing; ChangeBounds animates the
        // container resizing. Both take 200 ms.
        val transition = TransitionSet().apply {
            addTransition(Fade())
            addTransition(ChangeBounds())
            duration = 200L
        }
        // The cast throws if sheetBinding is still null, so this must run after setupViews. Only
        // changes made after this call in the same frame are animated.
        TransitionManager.beginDelayedTransition(
            sheetBinding?.storeContainer as ViewGroup, transition
        )

        // Sets the text first, so the transition also covers the name changing length.
        updateProfileUi()

        // The separate address line exists only in the expanded layout; when collapsed, the
        // address is folded into the name line.
        sheetBinding?.tvStoreAddress?.isVisible = isExpanded

        // Text colors, the arrow drawable and the container background below are chosen by
        // isExpanded between two resources each.
        val textColor = getColor(if (isExpanded) 2131099747 else 2131099762)
        sheetBinding?.tvStoreName?.setTextColor(textColor)

        val addressColor = getColor(
            if (isExpanded) 2131099750 else 2131099762
        )
        sheetBinding?.tvStoreLabel?.setTextColor(addressColor)

        val iconSize = if (isExpanded) 2131231095 else 2131231098
        sheetBinding?.ivArrow?.setImageDrawable(
            ViewUtils.getDrawableCompat(
                this, iconSize
            )
        )

        val bgColor = if (isExpanded) 2131099762 else 2131099757
        sheetBinding?.storeContainer?.run {
            background = ViewUtils.getDrawableCompat(
                this@HomeActivity, bgColor
            )
        }
    }

    /**
     * Reads the preferred store and writes both header lines from it.
     */
    fun updateProfileUi() {
        val myProfile = preference.getPreferredStore()
        // Joins the street address with the city, state and zip, each passed through
        // TextFormat.formatAddressPart.
        sheetBinding?.tvStoreAddress?.text =
            myProfile.address + TextFormat.formatAddressPart(myProfile.city) + TextFormat.formatAddressPart(
                myProfile.state
            ) + TextFormat.formatAddressPart(myProfile.zip)
        // Expanded: the name alone, since the address shows below it. Collapsed: name, a " • "
        // separator and the same address on one line, which the marquee scrolls.
        if (isExpanded) {
            sheetBinding?.tvStoreName?.text = myProfile.name
        } else {
            sheetBinding?.tvStoreName?.text =
                myProfile.name + " • " + myProfile.address + TextFormat.formatAddressPart(myProfile.city) + TextFormat.formatAddressPart(
                    myProfile.state
                ) + TextFormat.formatAddressPart(myProfile.zip)
        }
    }

    /**
     * Updates the side menu header: user name, profile picture and app version.
     */
    fun updateSideMenu() {
        // The guest and member branches set the same views, so the menu never keeps values from
        // the other state.
        val isGuest = preference.isGuest()
        var profilePicture = ""
        // Defers reading requestManager until a branch needs it; both branches read it once.
        val glideLazy = lazy { requestManager }
        val binding = binding as ActivityHomeBinding
        if (isGuest) {
            binding.sideMenu.tvName.text = getString(2132017532)
            binding.sideMenu.ivEditProfile.isVisible = false
            UiExtensions.loadImage(glideLazy.value, binding.sideMenu.ivProfile, "", 2131231309)
        } else {
            // For members the first name is shown, and the picture falls back to "" when the
            // profile has none, so loadImage gets its placeholder resource.
            binding.sideMenu.tvName.text = preference.getProfile()?.firstName
            val imageLoader = glideLazy.value
            preference.getProfile()?.profilePicture?.let {
                profilePicture = it
            }
            UiExtensions.loadImage(imageLoader, binding.sideMenu.ivProfile, profilePicture, 2131231270)
            binding.sideMenu.ivEditProfile.isVisible = false
        }
        try {
            // A NameNotFoundException is logged and returns early, which also skips the store
            // header refresh at the end.
            val versionName = PackageInfoUtils.getPackageInfo(this).versionName.toString()
            binding.sideMenu.tvVersion.text = "App Version ".plus(versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return
        }
        // Refreshes the store header, so opening the drawer also updates the header text.
        updateProfileUi()
    }


    /**
     * Turns the search bar into a display-only control: nothing can focus it, long-press it or
     * show its cursor, and the icon is disabled and emptied. Nothing in this class reverses these
     * settings.
     */
    fun disableSearchFocus() {
        mainBinding?.searchView?.isFocusableInTouchMode = false
        mainBinding?.searchView?.isFocusable = false
        mainBinding?.searchView?.isLongClickable = false

        // Each call looks the EditText up again by id and skips it if the lookup returns null.
        getSearchEditText()?.isFocusableInTouchMode = false
        getSearchEditText()?.isFocusable = false
        getSearchEditText()?.isLongClickable = false
        getSearchEditText()?.isCursorVisible = false
        getSearchIcon()?.isEnabled = false
        getSearchIcon()?.setImageDrawable(null)
    }

    fun revealSearchHint() {
        mainBinding?.let {
            val searchView = it.searchView

            // Collapses the search view before swapping in its hint.
            searchView.collapseSearch()

            searchView.setQueryHint(searchView.customHint)
            searchView.isHintShown = true

            // The flag keeps repeat calls from queuing more than one reset while one is pending.
            if (!searchView.isHintResetScheduled && !searchView.isHintResetScheduled) {
                searchView.isHintResetScheduled = true
                val runnable = SwitchRunnable(
                    searchView, 8
                )
                // Schedules the reset on the search view's own handler, 3000 ms later.
                searchView.hintResetHandler.postDelayed(runnable, 3000L)
            }
        }
    }

    /**
     * Static helpers that take the activity as a parameter so Java callers can reach them.
     */
    companion object {
        /** Placeholder flag the helper classes read before each action; it carries no state. */
        const val DEFAULT_FLAG = 0

        /**
         * To toggle the drawer
         */
        @JvmStatic
        fun toggleDrawer(activity: HomeActivity) = with(activity) {
            // Refreshes the drawer header before any toggle, so the name and picture are current
            // when it opens.
            updateSideMenu()
            val binding = binding as ActivityHomeBinding
            // Get the drawer view from the drawer layout for Start gravity (left side)
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                // The drawer is locked closed against swipes in setupViews. These programmatic
                // calls still open and close it.
                binding.drawerLayout.closeDrawers()
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START)
                // Every opening starts the menu scrolled to the top and logs the event. Closing
                // logs nothing.
                binding.sideMenu.scrollView.fullScroll(View.FOCUS_UP)
                firebaseManager.logEvent("side_menu", "HomeActivity")
            }
            // Runs on both paths, so no menu row keeps focus.
            binding.sideMenu.scrollView.clearFocus()

        }

        @JvmStatic
        fun saveBitmapToGallery(activity: HomeActivity, bitmap: Bitmap): Uri? {
            // Uses the application context, so the insert does not hold on to the activity.
            val context = activity.application
            val contentResolver = context.contentResolver
            val timestamp = System.currentTimeMillis()
            // The file name is "LoyaltyCard" followed by the current millisecond clock, so each
            // save gets a different name.
            val fileName = "LoyaltyCard$timestamp.jpeg"

            val values = android.content.ContentValues().apply {
                put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(
                    android.provider.MediaStore.Images.Media.RELATIVE_PATH,
                    "Pictures/Loyalty"
                )
                // IS_PENDING = 1 keeps the new entry hidden from other apps while its bytes are
                // being written.
                put(android.provider.MediaStore.Images.Media.IS_PENDING, 1)
            }

            // Returns null if the insert fails. The method then writes nothing and returns that
            // null.
            val uri = contentResolver.insert(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

            uri?.let {
                // use closes the stream even if compress throws. A null stream skips the write but
                // still clears the pending flag.
                contentResolver.openOutputStream(it)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
                }
                values.clear()
                // Clearing the pending flag publishes the finished image.
                values.put(android.provider.MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(it, values, null, null)
            }
            return uri
        }

        @JvmStatic
        fun saveBitmapToFile(activity: HomeActivity, bitmap: Bitmap): Uri {
            // Writes to the app-specific external pictures directory, which needs no storage
            // permission.
            val file = java.io.File(
                activity.applicationContext.getExternalFilesDir(
                    android.os.Environment.DIRECTORY_PICTURES
                ).toString(), "LoyaltyCard${System.currentTimeMillis()}.jpeg"
            )
            val fos = java.io.FileOutputStream(file)
            // Unlike the gallery copy, this one is written at JPEG quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()

            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException. The returned content URI can be shared with other
            // apps.
            return FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                file
            )
        }

        @JvmStatic
        fun setAccessibleTitle(textView: MaterialTextView?) {
            val originalContent = textView?.contentDescription?.toString()
            // A null view or description is treated as empty text.
            val cleanContent = if (originalContent.isNullOrEmpty()) {
                ""
            } else {
                originalContent
            }

            // Appends a fixed string resource to the existing description, so each call adds it
            // once more.
            val labelSuffix = textView?.context?.getString(2132017190)

            // Avoid extra space if name is empty
            val finalLabel = if (cleanContent.isNotEmpty()) {
                "$cleanContent $labelSuffix"
            } else {
                // With no original text the description is just the suffix, with no leading space.
                labelSuffix
            }

            // With a null view, the safe call skips the assignment.
            textView?.contentDescription = finalLabel
        }
    }

    override fun refreshData() {

    }

    override fun setupListeners() {
        // permissionRequest is created lazily on this first access.
        permissionRequest.value.addListener(this)

        // Every tappable view below shares one OnClickHandler instance, which the drawer adapter
        // also receives.
        val binding = binding as ActivityHomeBinding
        /*handle click events*/
        binding.sideMenu.ivClose.setOnClickListener(clickListener)
        binding.sideMenu.ivProfile.setOnClickListener(clickListener)
        binding.sideMenu.tvVersion.setOnClickListener(clickListener)
        binding.sideMenu.tvName.setOnClickListener(clickListener)
        mainBinding?.ivMenu?.setOnClickListener(clickListener)
        mainBinding?.tvHeader?.setOnClickListener(clickListener)
        mainBinding?.ivBack?.setOnClickListener(clickListener)
        binding.bottomSheet.closeImageview.setOnClickListener(clickListener)
        binding.bottomSheet.saveButton.setOnClickListener(clickListener)
        binding.bottomSheet.editButton.setOnClickListener(clickListener)
        // Drawer open and close events go to HomeDrawerListener.
        binding.drawerLayout.addDrawerListener(HomeDrawerListener(this))

        // Both are called once here, after the bindings exist, because each call appends the
        // suffix again.
        setAccessibleTitle(mainBinding?.tvHeader)
        setAccessibleTitle(sheetBinding?.tvStoreLabel)
    }

    /**
     * Also handed to DrawerAdapter in setupViews, so menu rows and toolbar icons share one
     * handler.
     */
    private val clickListener = OnClickHandler(this, 21)

    /**
     * One callback instance, so setupViews can remove it before adding it again.
     */
    private val sheetCallback = HomeBottomSheetCallback(this, 1)

    override fun setupObservers() {
        // Each LiveData gets its own observer variant, 0 to 2, tied to this activity's lifecycle:
        // updates arrive only while it is started and stop when it is destroyed.
        loyaltyViewModel.registrationStatus.observe(this, HomeObserver(this, 0))
        loyaltyViewModel.barcodeStatus.observe(this, HomeObserver(this, 1))
        loyaltyViewModel.loyaltyProfile.observe(this, HomeObserver(this, 2))
    }

    override fun setupViews() {
        // The toolbar and the store header are both looked up under the root of the inflated
        // layout.
        val toolbarRoot = (binding as ActivityHomeBinding).root
        // Throws a NullPointerException naming the missing resource, so an id that is absent from
        // the layout fails here instead of at first use.
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        // bind the toolbar views
        ViewBindings.findChildViewById<View>(toolbarRoot, 2131362093) as Barrier? ?: missingView(toolbarRoot, 2131362093)
        // Some lookups are not stored; they only check that the view exists.
        ViewBindings.findChildViewById<View>(toolbarRoot, 2131362094) as Barrier? ?: missingView(toolbarRoot, 2131362094)
        val ivLogo = ViewBindings.findChildViewById<View>(toolbarRoot, 2131362548) as AppCompatImageView? ?: missingView(toolbarRoot, 2131362548)
        val ivBack = ViewBindings.findChildViewById<View>(toolbarRoot, 2131362549) as AppCompatImageView? ?: missingView(toolbarRoot, 2131362549)
        val ivMessage = ViewBindings.findChildViewById<View>(toolbarRoot, 2131362552) as AppCompatImageView? ?: missingView(toolbarRoot, 2131362552)
        val ivFilter = ViewBindings.findChildViewById<View>(toolbarRoot, 2131362566) as AppCompatImageView? ?: missingView(toolbarRoot, 2131362566)
        val ivMenu = ViewBindings.findChildViewById<View>(toolbarRoot, 2131362567) as AppCompatImageView? ?: missingView(toolbarRoot, 2131362567)
        val ivCart = ViewBindings.findChildViewById<View>(toolbarRoot, 2131362568) as AppCompatImageView? ?: missingView(toolbarRoot, 2131362568)
        val searchView = ViewBindings.findChildViewById<View>(toolbarRoot, 2131362906) as CustomSearchView? ?: missingView(toolbarRoot, 2131362906)
        val toolbarLayout = ViewBindings.findChildViewById<View>(toolbarRoot, 2131363029) as ConstraintLayout? ?: missingView(toolbarRoot, 2131363029)
        val tvHeader = ViewBindings.findChildViewById<View>(toolbarRoot, 2131363054) as MaterialTextView? ?: missingView(toolbarRoot, 2131363054)
        val ivShare = ViewBindings.findChildViewById<View>(toolbarRoot, 2131363061) as AppCompatImageView? ?: missingView(toolbarRoot, 2131363061)
        val tvTitle = ViewBindings.findChildViewById<View>(toolbarRoot, 2131363155) as MaterialTextView? ?: missingView(toolbarRoot, 2131363155)
        // Replaces the toolbar binding on every call, including the repeat call from onNewIntent.
        mainBinding = HomeToolbarBinding(
            toolbarRoot, ivLogo, ivBack, ivMessage, ivFilter, ivMenu, ivCart, searchView, toolbarLayout, tvHeader, ivShare, tvTitle
        )

        // bind the store header views
        val headerRoot = (binding as ActivityHomeBinding).root
        val ivArrow = ViewBindings.findChildViewById<View>(headerRoot, 2131362559) as AppCompatImageView? ?: missingView(headerRoot, 2131362559)
        val storeContainer = ViewBindings.findChildViewById<View>(headerRoot, 2131362581) as ApiViewStateConstraintLayout? ?: missingView(headerRoot, 2131362581)
        val tvStoreLabel = ViewBindings.findChildViewById<View>(headerRoot, 2131363060) as MaterialTextView? ?: missingView(headerRoot, 2131363060)
        val tvStoreAddress = ViewBindings.findChildViewById<View>(headerRoot, 2131363145) as MaterialTextView? ?: missingView(headerRoot, 2131363145)
        val tvStoreName = ViewBindings.findChildViewById<View>(headerRoot, 2131363146) as CustomMarqueeTextView? ?: missingView(headerRoot, 2131363146)
        // Like the barriers above, this view is checked but not kept.
        ViewBindings.findChildViewById<View>(headerRoot, 2131363182) ?: missingView(headerRoot, 2131363182)
        sheetBinding = StoreHeaderBinding(headerRoot, ivArrow, storeContainer, tvStoreLabel, tvStoreAddress, tvStoreName)

        // Must follow the sheetBinding assignment, because the transition is run on its container.
        updateHeaderStyle()

        // from() returns the behavior already attached to the sheet's layout params, so a repeat
        // call gets the same instance.
        val binding = binding as ActivityHomeBinding
        /** behaviour for bottom sheet **/
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetLayout)

        // Fills the drawer header before the menu list is built.
        updateSideMenu()

        // set the data to menu adapter
        val items = ArrayList<DrawerItem>()
        // The title array and the icon array are read in parallel by index.
        val stringArray = resources.getStringArray(2130903043)
        val typedArray = resources.obtainTypedArray(2130903042)
        stringArray.indices.forEach {
            with(DrawerItem()) {
                isClickable = true
                title = stringArray[it]
                // Entries with no icon resource get -1.
                icon = typedArray.getResourceId(it, -1)
                // these entries are not clickable
                if (stringArray[it] == getString(2132017559)
                    || stringArray[it] == getString(2132017560)
                    || stringArray[it] == getString(2132017561)
                    || stringArray[it] == getString(2132017562)
                    || stringArray[it] == getString(2132017557)
                    || stringArray[it] == getString(2132017555)
                    || stringArray[it] == getString(2132017556)
                ) {
                    isClickable = false
                }
                items.add(this)
            }
        }


        // The typed array is recycled after the loop and must not be read again.
        typedArray.recycle()  // Recycle the TypedArray to free up resources

        // The adapter and menuItems share this copy; the local items list is not used afterwards.
        val menuList = ArrayList(items)
        menuItems = menuList
        menuAdapter = DrawerAdapter(
            menuList, clickListener, preference
        )  // Create the adapter with menu items and a click listener
        binding.sideMenu.rvMenu.adapter = menuAdapter

        // Disable swipe gesture
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        //Accessibility start for side menu
        val menuDelegate = NonScrollableAccessibilityDelegate()
        // Replaces the menu list's default accessibility behavior with
        // NonScrollableAccessibilityDelegate.
        binding.sideMenu.rvMenu.setAccessibilityDelegate(menuDelegate)

        // Only registered users get the barcode and the notification sync; guests skip both.
        if (preference.isRegistered()) {
            showLoyaltyBarcode()
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                preference
                // If no messaging token is stored yet, one is requested from Firebase and
                // TokenCompleteListener handles the result. Otherwise the enabled state is
                // reported straight away.
                if (PreferenceStore.getString("firebase_messaging_token", "").isEmpty()) {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this, 1))
                } else {
                    loyaltyViewModel.setNotificationsEnabled(true)
                }
            } else {
                // With notifications off at the system level, the disabled state is always
                // reported, whether or not a token exists.
                loyaltyViewModel.setNotificationsEnabled(false)
            }

        }

        binding.bottomSheet.sdSaveEdit.isVisible = preference.isGuest()
        // Runs after showLoyaltyBarcode, so this rule is the one that sticks: registered users see
        // the edit group even when only the placeholder is shown.
        binding.bottomSheet.editBarcodeGp.isVisible = preference.isRegistered()

        // setupViews runs again from onNewIntent on the same behavior, so removing the callback
        // first keeps it registered only once.
        bottomSheetBehavior.removeBottomSheetCallback(sheetCallback)
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback)

        // Remove idle or white background from search edit text
        mainBinding?.let {
            // Makes the inner EditText background transparent.
            it.searchView.findViewById<EditText>(2131362915)
                ?.setBackgroundResource(
                    android.R.color.transparent
                )
        }
    }

    override fun createBinding(): ActivityHomeBinding {
        // Inflated without a parent. The root is cast to DrawerLayout below, so the layout's root
        // must be one.
        val view = layoutInflater.inflate(2131558428, null, false)
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        // bottom sheet
        val sheetView = ViewBindings.findChildViewById<View>(view, 2131362198) ?: missingView(view, 2131362198)
        // The sheet's own root doubles as the bottom sheet layout handed to BottomSheetBehavior.
        val sheetLayout = sheetView as ConstraintLayout
        // Unstored lookups only check that the view exists, throwing through missingView when it
        // does not.
        ViewBindings.findChildViewById<View>(sheetView, 2131362111) as AppCompatImageView? ?: missingView(sheetView, 2131362111)
        val saveButton = ViewBindings.findChildViewById<View>(sheetView, 2131362119) as MaterialButton? ?: missingView(sheetView, 2131362119)
        val editButton = ViewBindings.findChildViewById<View>(sheetView, 2131362120) as MaterialButton? ?: missingView(sheetView, 2131362120)
        ViewBindings.findChildViewById<View>(sheetView, 2131362198) as ConstraintLayout? ?: missingView(sheetView, 2131362198)
        ViewBindings.findChildViewById<View>(sheetView, 2131362206) as AppCompatImageView? ?: missingView(sheetView, 2131362206)
        ViewBindings.findChildViewById<View>(sheetView, 2131362468) ?: missingView(sheetView, 2131362468)
        // Two visibility groups: the save/edit group is shown for guests and the barcode edit
        // group for registered users, as set in setupViews.
        val saveEditGroup = ViewBindings.findChildViewById<View>(sheetView, 2131362481) as Group? ?: missingView(sheetView, 2131362481)
        val editBarcodeGroup = ViewBindings.findChildViewById<View>(sheetView, 2131362484) as Group? ?: missingView(sheetView, 2131362484)
        ViewBindings.findChildViewById<View>(sheetView, 2131362492) as Guideline? ?: missingView(sheetView, 2131362492)
        ViewBindings.findChildViewById<View>(sheetView, 2131362493) as Guideline? ?: missingView(sheetView, 2131362493)
        ViewBindings.findChildViewById<View>(sheetView, 2131362542) as AppCompatImageView? ?: missingView(sheetView, 2131362542)
        val barcodeImage = ViewBindings.findChildViewById<View>(sheetView, 2131362543) as AppCompatImageView? ?: missingView(sheetView, 2131362543)
        val closeImage = ViewBindings.findChildViewById<View>(sheetView, 2131362546) as AppCompatImageView? ?: missingView(sheetView, 2131362546)
        ViewBindings.findChildViewById<View>(sheetView, 2131362553) as AppCompatImageView? ?: missingView(sheetView, 2131362553)
        ViewBindings.findChildViewById<View>(sheetView, 2131362557) as AppCompatImageView? ?: missingView(sheetView, 2131362557)
        val barcodeNumber = ViewBindings.findChildViewById<View>(sheetView, 2131363055) as AppCompatTextView? ?: missingView(sheetView, 2131363055)
        val placeholder = ViewBindings.findChildViewById<View>(sheetView, 2131363086) as AppCompatTextView? ?: missingView(sheetView, 2131363086)
        ViewBindings.findChildViewById<View>(sheetView, 2131363090) as MaterialTextView? ?: missingView(sheetView, 2131363090)
        // The sheet root is passed twice, as both the root and the bottom sheet layout.
        val sheet = LoyaltySheetBinding(
            sheetLayout, sheetLayout, saveButton, editButton, saveEditGroup, editBarcodeGroup,
            barcodeImage, closeImage, barcodeNumber, placeholder
        )

        // side menu
        val menuView = ViewBindings.findChildViewById<View>(view, 2131362399) ?: missingView(view, 2131362399)
        val menuLayout = menuView as ConstraintLayout
        // The side menu is checked and bound the same way as the sheet.
        ViewBindings.findChildViewById<View>(menuView, 2131362217) as ConstraintLayout? ?: missingView(menuView, 2131362217)
        val ivClose = ViewBindings.findChildViewById<View>(menuView, 2131362514) as AppCompatImageView? ?: missingView(menuView, 2131362514)
        val ivEditProfile = ViewBindings.findChildViewById<View>(menuView, 2131362544) as AppCompatImageView? ?: missingView(menuView, 2131362544)
        val ivProfile = ViewBindings.findChildViewById<View>(menuView, 2131362565) as ShapeableImageView? ?: missingView(menuView, 2131362565)
        val scrollView = ViewBindings.findChildViewById<View>(menuView, 2131362750) as NestedScrollView? ?: missingView(menuView, 2131362750)
        val rvMenu = ViewBindings.findChildViewById<View>(menuView, 2131362878) as RecyclerView? ?: missingView(menuView, 2131362878)
        ViewBindings.findChildViewById<View>(menuView, 2131363080) as AppCompatTextView? ?: missingView(menuView, 2131363080)
        val tvVersion = ViewBindings.findChildViewById<View>(menuView, 2131363081) as AppCompatTextView? ?: missingView(menuView, 2131363081)
        val tvName = ViewBindings.findChildViewById<View>(menuView, 2131363161) as AppCompatTextView? ?: missingView(menuView, 2131363161)
        val sideMenu = SideMenuBinding(menuLayout, ivClose, ivEditProfile, ivProfile, scrollView, rvMenu, tvVersion, tvName)

        // The root serves as both the binding root and its drawerLayout field.
        val drawerLayout = view as DrawerLayout
        // Checks that the navigation host container exists; navController finds the
        // NavHostFragment by this same id.
        ViewBindings.findChildViewById<View>(view, 2131362508) as FragmentContainerView? ?: missingView(view, 2131362508)
        val contentLayout = ViewBindings.findChildViewById<View>(view, 2131362849) as ApiViewStateConstraintLayout? ?: missingView(view, 2131362849)
        ViewBindings.findChildViewById<View>(view, 2131362852) as CoordinatorLayout? ?: missingView(view, 2131362852)
        return ActivityHomeBinding(drawerLayout, sheet, sideMenu, drawerLayout, contentLayout)
    }

    override fun onPermissionsResult(list: List<PermissionStatus>) {
        if (list.isPermanentlyDenied()) {
            ViewUtils.showPermissionDeniedDialog(this, list, 2132017805)
        } else if (list.allGranted()) {
            // Only a full grant starts the capture. A partial denial that is not permanent does
            // nothing.
            showErrorState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 28 and higher the window dims what is behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }

        inAppHelper = InAppUpdateHelper(this)

        // Only registered users trigger a loyalty profile fetch on creation.
        if (preference.isRegistered()) {
            loyaltyViewModel.fetchLoyaltyProfile()
        }
        // Set the listener for custom in-app message display
        val messageListener = InAppMessageListener(this, 4)
        brazeManager
        // Braze in-app messages go through InAppMessageListener while it is registered.
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(messageListener)

        // Bound to this activity's lifecycle, so the back callback is removed automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, SwitchingBackPressedCallback(
            this@HomeActivity, 4
        ))

        // Routes the launch intent through the same path as onNewIntent.
        handleIntent(intent)
    }

    override fun getApptentiveActivityInfo(): Activity = this


    override fun onNewIntent(intent: Intent) {
        // setIntent is not called, so the intent property still returns the launch intent. The new
        // one is passed directly to handleIntent.
        super.onNewIntent(intent)
        // Refresh the loyalty profile if the user is logged in
        if (preference.isRegistered()) {
            loyaltyViewModel.fetchLoyaltyProfile()
        }
        // Rebuilds the header bindings and the drawer menu and re-registers the sheet callback
        // before routing, so routing sees fresh views.
        setupViews()
        handleIntent(intent)
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume, so feedback interactions
        // attach only to a visible instance.
        Apptentive.unregisterApptentiveActivityInfoCallback()
        super.onPause()
        brazeManager
        // Stops Braze from showing in-app messages over this activity while it is paused.
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        // Stops the marquee and cancels the pending hint; onResume restarts them through
        // startMarqueeTimer.
        setMarqueeSelected(false)
        hintHandler.removeCallbacks(hintRunnable)

    }

    override fun onResume() {
        super.onResume()
        // Re-reads the preferred store in case another screen changed it while this one was
        // hidden.
        updateProfileUi() // Refresh text content

        // Checks for an app update on every resume.
        inAppHelper?.checkForUpdates()
        brazeManager
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
        Apptentive.registerApptentiveActivityInfoCallback(this)
        // Restarts the 3000 ms hint cycle that onPause cancelled.
        startMarqueeTimer()
    }

    /** The store's update flow answers here (request code 1001). */
    @Deprecated("The update flow is started with a request code")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the update helper, which handles request code 1001.
        inAppHelper?.onUpdateResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        inAppHelper?.let {
            // Removes the update listener on stop.
            it.updateManager?.unregisterListener(it.updateListener)
        }
    }
}
