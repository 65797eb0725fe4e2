/*
 * Lets the user pick a store from a list loaded by current location or by a typed value. A
 * LocationHelper reports store-list states through onStoresChanged, which refreshes the view
 * model, checks GPS or requests a location; location results come back through callbacks built
 * with this fragment. Searches go through AuthViewModel using lastLocation, which may still be
 * null. onCreate must run before bindData, since bindData attaches the adapter built there.
 */
package com.alvozo.onboarding.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.alvozo.R
import com.alvozo.base.model.response.GetCustomerProfileResponse
import com.alvozo.base.viewmodel.AuthViewModel
import actions.EditorActionHandler
import actions.TaskCompleteHandler
import adapters.StoreAdapter
import databinding.FragmentStoreLocatorBinding
import location.LocationHelper
import location.StoresChangedListener
import onboarding.BaseStoreLocatorFragment
import onboarding.StoreClickListener
import onboarding.StoreLocationCallback
import onboarding.StoreLocatorAction
import onboarding.StoreLocatorDialogAction
import onboarding.StoreLocatorObserver
import results.ActivityResultHandler
import session.SessionManager
import stores.StoreHelper
import watchers.TextChangeWatcher

class StoreLocatorFragment : BaseStoreLocatorFragment<FragmentStoreLocatorBinding>(), StoresChangedListener {
    val viewModel by viewModels<AuthViewModel>()
    /**
     * lazy defers building the helper until value is first read in bindData.
     */
    val locationHelper = lazy { LocationHelper(this) }
    lateinit var storeLocatorAdapter: StoreAdapter
    var lastLocation: Location? = null
    /**
     * Holds the last list from onStoresChanged; requestLocation reads it to choose between
     * enabling updates and reading the last known location.
     */
    var storeList: List<Any>? = null
    var locationClient: FusedLocationProviderClient? = null
    var cameFrom: String? = null
    var preferredStore: GetCustomerProfileResponse.PreferredStore? = null

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultHandler(this, 5)
    )

    val clickListener = StoreClickListener(this)

    /**
     * Only the first matching StoreHelper check acts. The empty and location-permission cases both
     * refresh with no filters, and only when the session's cached store list is empty, so a cached
     * list is kept. The GPS and location cases run only while isAdded, because checkGpsEnabled and
     * requestLocation call requireActivity or requireContext, which throw once the fragment is
     * detached.
     */
    override fun onStoresChanged(list: ArrayList<Any>) {
        this.storeList = list
        if (StoreHelper.isStoreEmpty(list)) {
            if (SessionManager.getstoreList().isEmpty()) {
                viewModel.refresh(null, null, null)
            }
        } else if (StoreHelper.isPromptUserLocationPermission(list)) {
            if (SessionManager.getstoreList().isEmpty()) {
                viewModel.refresh(null, null, null)
            }
        } else if (StoreHelper.promptUserGpsPermission(list)) {
            if (isAdded) checkGpsEnabled()
        } else if (StoreHelper.fetchUserLocation(list)) {
            if (isAdded) {
                requestLocation()
            }
        }
    }

    override fun setListeners() {
        binding.rootStoreLocator.setOnLoadMore(StoreLocatorAction(this, 0))
        binding.rootStoreLocator.setOnSwipeRefreshLayout(StoreLocatorAction(this, 1))
        binding.etZipCode.addTextChangedListener(TextChangeWatcher(this, 4))
        binding.etZipCode.setOnEditorActionListener(EditorActionHandler(this, 1))
        binding.btnSaveStore.setOnClickListener(clickListener)
        binding.iBtnClose.setOnClickListener(clickListener)
    }

    override fun observeViewModel() {
        viewModel.errorEvents.observe(this, StoreLocatorObserver(this, 0))
        viewModel.lookupState.observe(this, StoreLocatorObserver(this, 1))
        viewModel.profileState.observe(this, StoreLocatorObserver(this, 2))
    }

    /**
     * The adapter starts from the session's cached store list; bindData would throw on the
     * lateinit field if it ran before this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationClient = LocationServices.getFusedLocationProviderClient(
            requireContext()
        )
        storeLocatorAdapter =
            StoreAdapter(SessionManager.getstoreList(), clickListener)
    }

    override fun bindData() {
        cameFrom = requireArguments().getString("CAME_FROM")
        locationClient = LocationServices.getFusedLocationProviderClient(
            requireContext()
        )
        locationHelper.value.apply {
            addStoresChangeListener(this@StoreLocatorFragment)
            enableLocationRequestUpdates()
            addStoresChangeListener(this@StoreLocatorFragment)
        }
        binding.rvNearByStores.adapter = storeLocatorAdapter
        binding.rvNearByStores.itemAnimator = DefaultItemAnimator()
        with(binding) {
            rootStoreLocator.setRecyclerView(rvNearByStores)
            rootStoreLocator.setSwipeRefreshLayout(swipeRefresh)
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
        }
        locationHelper.value.requestLocationUpdates(StoreLocationCallback(this))
    }

    /**
     * If Play services report a user-fixable error, the zip field is hidden and an error dialog is
     * shown; an error that cannot be fixed does nothing. Only on SUCCESS does it continue: if the
     * current store list still asks for the user location, helper updates are enabled; otherwise
     * the client's last known location is read and passed to a TaskCompleteHandler.
     */
    fun requestLocation() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val errorCode = apiAvailability.isGooglePlayServicesAvailable(requireContext())
        if (errorCode != ConnectionResult.SUCCESS && apiAvailability.isUserResolvableError(errorCode)) {
            binding.etZipCode.visibility = View.INVISIBLE
            showErrorDialog(
                requireActivity(),
                R.string.str_no_play_services_installed,
                positiveBtnMsg = R.string.button_ok,
                positiveListener = StoreLocatorDialogAction(this, 2)
            )
        }
        if (errorCode == ConnectionResult.SUCCESS) {
            val currentList = storeList
            if (currentList != null && StoreHelper.fetchUserLocation(currentList)) {
                locationHelper.value.enableLocationRequestUpdates()
            } else {
                // A null client skips reading the last location without any error.
                locationClient?.lastLocation?.addOnCompleteListener(TaskCompleteHandler(this, 1))
                // The permission results are not used further
                if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStoreLocatorBinding {
        return FragmentStoreLocatorBinding.inflate(inflater, container, false)
    }

    /**
     * With loadAll, the next page is fetched only when a fetch job exists and has finished, so a
     * running fetch or no fetch yet skips the request. Otherwise a current-location search fetches
     * a page with coordinates and no text, and any other search refreshes with userEmail. Null
     * coordinates are passed on when no location is known.
     */
    fun searchStores(loadAll: Boolean, searchByCurrentLocation: Boolean) {
        if (loadAll) {
            val job = viewModel.fetchJob
            if (job != null && !job.isActive) {
                viewModel.fetchPage(
                    false,
                    true, viewModel.userEmail,
                    lastLocation?.latitude,
                    lastLocation?.longitude
                )
            }
        } else {
            if (searchByCurrentLocation) {
                viewModel.fetchPage(
                    true,
                    false, null,
                    lastLocation?.latitude,
                    lastLocation?.longitude,
                )
            } else {
                viewModel.refresh(
                    viewModel.userEmail,
                    lastLocation?.longitude,
                    lastLocation?.latitude,
                )
            }
        }
    }

    /**
     * A userEmail of exactly five characters counts as a full zip: "12345" calls fetchPageDefault
     * without coordinates, while "123" or null falls back to refresh with the last location.
     */
    fun searchByZip() {
        val isFullZip =
            viewModel.userEmail != null && (viewModel.userEmail!!.length == 5)
        if (isFullZip) AuthViewModel.fetchPageDefault(
            viewModel,
            viewModel.userEmail,
            null,
            null,
            26
        ) else viewModel.refresh(
            viewModel.userEmail,
            lastLocation?.longitude,
            lastLocation?.latitude
        )
    }

    /**
     * The retry button reuses the clickListener shared with the save and close buttons.
     */
    fun showEmptyState() {
        (binding.rootStoreLocator).showState(
            icon = R.drawable.ic_img_empty_store,
            message = getString(R.string.no_store_found),
            description = getString(R.string.no_results_desc),
            btnText = R.string.button_try_again,
            listener = clickListener
        )
    }

    /**
     * Only the GPS provider is checked, so network location alone counts as off. When it is off, a
     * dialog offers OK and Not now actions; when it is on, requestLocation runs directly.
     */
    fun checkGpsEnabled() {
        val locationManager =
            requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showErrorDialog(requireActivity(),
                R.string.str_gps_not_enabled,
                positiveBtnMsg = R.string.button_ok,
                positiveListener = StoreLocatorDialogAction(this, 0),
                negativeBtnMsg = R.string.button_not_now,
                negativeListener = StoreLocatorDialogAction(this, 1),)
        } else {
            requestLocation()
        }
    }
}
