/*
 * Lets the user choose a store during onboarding, searching either near the device's last known
 * location or by a typed value, and then moves onboarding on. Setup asks for location permission
 * at once, and the answer arrives in onPermissionsChanged, which searches without coordinates on
 * denial or checks GPS and reads the location on grant. requestLocation checks Play Services and
 * permission before it asks the fused client for the last location; on success with searchShops it
 * clears the zip field and calls searchStores, which passes the query to SearchViewModel. Results
 * come back through the LiveData watched in setupObservers, and proceedOnboarding either registers
 * a guest or marks the first open as done and goes home.
 */
package com.alvozo.fragments.onboarding

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import permissions.PermissionHelper.Listener as LocationListCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.alvozo.R
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.widget.ApiViewStateConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import com.alvozo.databinding.StoreLocatorBinding
import app.dialogs.showDialog
import app.fragments.ActivityResultHandler
import app.fragments.SwitchingTextWatcher
import app.fragments.ZipCodeEditorActionListener
import kotlinx.coroutines.launch
import app.onboarding.StoreLocatorClickListener
import app.onboarding.StoreLocatorDialogListener
import app.onboarding.StoreLocatorFragmentBase
import app.onboarding.StoreLocatorObserver
import permissions.PermissionHelper
import app.api.LoadingState
import app.collections.ListUtils
import app.adapters.SelectableStoreAdapter
import app.account.AccountViewModel
import app.account.SearchViewModel

/**
 * Hilt injects this fragment. It is also the PermissionHelper listener, imported under the alias
 * LocationListCallback, so permission results come back to onPermissionsChanged.
 */
@AndroidEntryPoint
class StoreLocatorFragment :
    StoreLocatorFragmentBase<StoreLocatorBinding>(),
    LocationListCallback {

    //region VIEW MODEL
    val storeLocatorViewModel by viewModels<SearchViewModel>()
    /**
     * viewModels scopes this to the fragment, not the activity, and proceedOnboarding uses it for
     * guest registration.
     */
    val accountViewModel by viewModels<AccountViewModel>()
    //endregion

    //region VARIABLES

    lateinit var storeLocatorAdapter: SelectableStoreAdapter
    /**
     * Set from the CAME_FROM argument in setupViews; the exact value GUEST_LOGIN makes
     * proceedOnboarding register a guest instead of going home.
     */
    var cameFrom: String? = null
    /**
     * Holds the last location that requestLocation read. It is null when the task failed, gave no
     * result or threw SecurityException, and searchStores reads it only when no zip value is
     * passed.
     */
    @JvmField
    var userLocation: Location? = null
    /**
     * Assigned in onCreate and again in setupViews; if it were null, requestLocation would skip
     * the read and its callback would never run.
     */
    var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Built on first use in setupViews, with this fragment both as host and as listener.
     */
    val permissionHelper by lazy { PermissionHelper(this, this) }
    /**
     * Keeps the most recent list given to onPermissionsChanged.
     */
    var permissions: ArrayList<String>? = null
    var preferredStore: GetCustomerProfileResponse.PreferredStore? = null

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // The client and the adapter are made here, before any view exists, and setupViews
        // attaches the adapter later.
        super.onCreate(savedInstanceState)
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireContext())
        // The cast needs storeManager.stores to be an ArrayList at runtime, or it throws
        // ClassCastException.
        storeLocatorAdapter =
            SelectableStoreAdapter(
                storeManager.stores as ArrayList<GetCustomerProfileResponse.PreferredStore>,
                clickListener
            )
    }

    //region HELPERS
    fun requestLocation(searchShops: Boolean) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Any status other than SUCCESS stops the location read below.
        val status = googleApiAvailability.isGooglePlayServicesAvailable(requireContext())

        if (status != ConnectionResult.SUCCESS) {
            // Only a user-resolvable error hides the zip field and shows a dialog that cannot be
            // cancelled; any other failure returns without any feedback.
            if (googleApiAvailability.isUserResolvableError(status)) {
                requireBinding().etZipCode.visibility =
                    View.INVISIBLE
                requireActivity().showDialog(
                    titleRes = 2132017853,
                    cancelable = false,
                    positiveTextRes = R.string.yes,
                    onPositiveClick = StoreLocatorDialogListener(this, 2)
                )
            }
        }

        // Location is read only when Play Services is available and the fine or coarse
        // permission is granted. Otherwise permission is requested again.
        if (status == ConnectionResult.SUCCESS) {
            // Either the fine or the coarse grant is enough to read the last location.
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // For example, a successful task with a location and searchShops true clears the
                // zip field, and searchStores(null) then searches by coordinates. A task that
                // succeeds with a null result leaves userLocation null and searches nothing.
                val locationResult: (Task<Location>?) -> Unit = {
                    userLocation = if (it?.isSuccessful == true) it.result else null
                    if (searchShops && userLocation != null) {
                        requireBinding().etZipCode.setText("")
                        searchStores(null)
                    }
                }
                try {
                    // The callback runs when the last-location task completes, so userLocation is
                    // set asynchronously, not before this method returns.
                    fusedLocationClient?.let { fusedLocationProviderClient ->
                        fusedLocationProviderClient.lastLocation?.addOnCompleteListener(
                            locationResult
                        )
                    }
                } catch (e: SecurityException) {
                    // Feeding null into the callback clears userLocation, so no search starts.
                    locationResult.invoke(null)
                }
            } else {
                // Neither permission is held, so this asks again; the answer comes back to
                // onPermissionsChanged.
                permissionHelper.requestPermission()

            }
        }
    }

    fun searchStores(zipValue: String?) {
        // With a zip value such as "12345", both coordinates are null and the query is "12345".
        // With null, the query is empty and the coordinates come from userLocation, which may
        // itself be null.
        val lat = if (zipValue == null) userLocation?.latitude else null
        val lang = if (zipValue == null) userLocation?.longitude else null

        // The longitude (lang) is passed before the latitude (lat), in the order the view model
        // takes them.
        storeLocatorViewModel.searchSuggestions(zipValue ?: "", lang, lat, null)
    }

    fun showEmptyState() {
        with(requireBinding().apiViewState) {
            // The button on the empty state goes to the same clickListener as the screen's other
            // buttons.
            showState(
                R.drawable.ic_store_locator_empty,
                title = getString(R.string.stores_near_you),
                description = getString(R.string.it_looks_like_there_are_no_stores_within_3_5_miles_at_the_moment),
                buttonText = R.string.location,
                onClickListener = clickListener
            )
        }
    }

    //endregion

    //region ABSTRACT METHODS
    override fun refreshData() {
    }

    override fun setupListeners() {
        // The zip field gets a text watcher and an editor-action listener, each built with this
        // fragment and the value 1.
        requireBinding().etZipCode.addTextChangedListener(SwitchingTextWatcher(this, 1))
        requireBinding().etZipCode.setOnEditorActionListener(ZipCodeEditorActionListener(this, 1))
        requireBinding().clearSearch.setOnClickListener(clickListener)
        requireBinding().button.setOnClickListener(clickListener)
    }

    override fun setupObservers() {
        // Each source gets its own StoreLocatorObserver, built with this fragment and a different
        // integer. Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        accountViewModel.validationError.observe(viewLifecycleOwner, StoreLocatorObserver(this, 0))
        storeLocatorViewModel.suggestionsStateLive.observe(viewLifecycleOwner, StoreLocatorObserver(this, 1))
        storeLocatorViewModel.storeStateLive.observe(viewLifecycleOwner, StoreLocatorObserver(this, 2))
        storeLocatorViewModel.storeTextStateLive.observe(viewLifecycleOwner, StoreLocatorObserver(this, 3))
        accountViewModel.registerGuestResult.observe(viewLifecycleOwner, StoreLocatorObserver(this, 4))
    }

    override fun setupViews() {
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        cameFrom = requireArguments().getString("CAME_FROM")
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireContext())
        permissionHelper.setListener(this)
        // Asks for permission each time the view is set up, so onPermissionsChanged drives the
        // first search.
        permissionHelper.requestPermission()
        permissionHelper.setListener(this)
        requireBinding().recyclerView.adapter = storeLocatorAdapter
        requireBinding().recyclerView.itemAnimator = DefaultItemAnimator()
        // Links the state layout to the list so the two can switch between content and state
        // screens.
        requireBinding().apiViewState.setRecyclerView(requireBinding().recyclerView)
    }

    // Binds the layout's views and fails on the first required view that is missing
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StoreLocatorBinding {
        val view = inflater.inflate(2131558561, container, false)
        // missingId always holds the ID being checked, so the exception names the first view not
        // found.
        var missingId = R.id.ok_button
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.ok_button)
        if (button != null) {
            missingId = 2131362440
            val zipCode = ViewBindings.findChildViewById<AppCompatEditText>(view, 2131362440)
            if (zipCode != null) {
                missingId = 2131362495
                if (ViewBindings.findChildViewById<Guideline>(view, 2131362495) != null) {
                    missingId = 2131362497
                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362497) != null) {
                        missingId = R.id.imgClose
                        val imageButton =
                            ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.imgClose)
                        if (imageButton != null) {
                            missingId = 2131362864
                            val stateLayout =
                                ViewBindings.findChildViewById<ApiViewStateConstraintLayout>(view, 2131362864)
                            if (stateLayout != null) {
                                missingId = 2131362880
                                val recyclerView =
                                    ViewBindings.findChildViewById<RecyclerView>(view, 2131362880)
                                if (recyclerView != null) {
                                    missingId = 2131363178
                                    // This view is only checked to be present; the binding does
                                    // not keep it.
                                    if (ViewBindings.findChildViewById<View>(view, 2131363178) != null) {
                                        return StoreLocatorBinding(
                                            view as ApiViewStateConstraintLayout,
                                            button,
                                            zipCode,
                                            imageButton,
                                            stateLayout,
                                            recyclerView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name, so the message shows a readable ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    //endregion

    //region CALLBACKS

    override fun onPermissionsChanged(permissions: ArrayList<String>) {
        this.permissions = permissions
        when {
            // The when takes the first branch that matches, so denial is tested before a full
            // grant and a full grant before a partial one. On denial a search runs only if no
            // stores are listed yet, and it uses whatever userLocation holds.
            ListUtils.isDenied(permissions) || ListUtils.isPermanentlyDenied(permissions) -> {
                if (isAdded && storeManager.stores.isEmpty()) {
                    searchStores(null)
                }
            }
            ListUtils.isGranted(permissions) -> {
                if (isAdded) {
                    val locationManager =
                        requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // Only the GPS provider is checked; with it off, a cancelable yes/no dialog is
                    // shown instead of reading the location.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        requireActivity().showDialog(
                            titleRes = R.string.location_services_disabled,
                            cancelable = true,
                            positiveTextRes = R.string.yes,
                            onPositiveClick = StoreLocatorDialogListener(this, 0),
                            negativeTextRes = R.string.no,
                            onNegativeClick = StoreLocatorDialogListener(this, 1)
                        )
                    } else {
                        // With stores already listed, the location is still read to refresh
                        // userLocation, but no new search starts.
                        if (storeManager.stores.isEmpty()) {
                            requestLocation(true)
                        } else {
                            requestLocation(false)
                        }
                    }
                }
            }
            // isAdded is part of this branch's condition, so a detached fragment falls through and
            // does nothing.
            ListUtils.isPartiallyGranted(permissions)
                    && isAdded -> {
                requestLocation(true)
            }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires.
     */
    @JvmField
    val locationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 1)
        )

    //endregion

    //region CLICKLISTENER

    val clickListener = StoreLocatorClickListener(this)

    /** Continues onboarding from this screen; see the companion's proceedOnboarding. */
    fun proceedOnboarding() = proceedOnboarding(this)

    //endregion

    companion object {
        // The screen's flow continues here, through either guest registration or navigation home.
        fun proceedOnboarding(fragment: StoreLocatorFragment) {
            if (fragment.cameFrom == "GUEST_LOGIN") {
                val viewModel = fragment.accountViewModel
                // The observer of registerGuestResult receives this LoadingState before the guest
                // registration starts.
                viewModel.registerGuestResult.value = LoadingState(false, 3)
                // viewModelScope ties the call to the fragment-scoped view model, so it is
                // cancelled when that view model is cleared.
                viewModel.viewModelScope.launch { viewModel.registerGuest() }
            } else {
                // Stores the text "false" under the first-open key. The cast then requires the
                // host activity to be an OnBoardingActivity, or it throws ClassCastException.
                app.session.PreferenceStore.putString("pref_is_first_time_open", false.toString())
                (fragment.requireActivity() as OnBoardingActivity).navigateToHome()
            }
        }
    }
}
