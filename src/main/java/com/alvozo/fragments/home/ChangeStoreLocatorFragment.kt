/*
 * Lets the user choose a store, with one search view model feeding both the store list and the
 * map. setupViews installs the adapter, starts the map asynchronously and calls
 * checkLocationSettings. That method either searches around the last known location or, without
 * permission or a location provider, searches with no location. Results come back through
 * live-data observers, which hand off to helper objects built with this fragment and a numeric
 * kind. Map markers depend on onMapReady having run: until then googleMap and clusterManager are
 * null, and the marker methods return without effect.
 */
package com.alvozo.fragments.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import apptentive.com.android.feedback.Apptentive
import app.account.SearchViewModel
import app.adapters.StoreListAdapter
import app.fragments.InjectableChangeStoreLocatorFragment
import app.fragments.LocationResultHandler
import app.fragments.MarkerIconRenderer
import app.fragments.StoreLocatorAction
import app.fragments.StoreLocatorClickListener
import app.fragments.StoreLocatorDialogListener
import app.fragments.StoreLocatorObserver
import app.fragments.StoreSelectionCallback
import app.session.UserProfileStore
import app.ui.ViewStateBinder
import app.fragments.SwitchingBackPressedCallback
import app.fragments.SwitchingTextWatcher
import app.fragments.ZipCodeEditorActionListener
import app.map.MarkerInfo
import app.session.PreferenceStore2
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ChangeStoreLocatorBinding
import com.alvozo.model.response.GetCustomerProfileResponse
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager

/**
 * Change-store screen of the home shell: stores near the device or a typed zip code, in a list
 * and on a map; picking one makes it the preferred store (set_preferred_store), resets the
 * product filters and goes back, or on to the product tab.
 */
class ChangeStoreLocatorFragment : InjectableChangeStoreLocatorFragment<ChangeStoreLocatorBinding>(), OnMapReadyCallback {

    /**
     * Created by viewModels(), so it is scoped to this fragment and outlives configuration changes
     * but not the fragment itself.
     */
    val viewModel: SearchViewModel by viewModels()
    /**
     * One instance serves both the adapter rows and the clear-search button.
     */
    val clickListener = StoreLocatorClickListener(this)
    /**
     * Built in onCreate, before setupViews attaches it to the list. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storeListAdapter: StoreListAdapter

    /** `CAME_FROM` argument: "change_locator", "product_details", "store_locator", …. */
    var cameFrom: String? = null

    /** `arg_product_type` argument; "product_tab" sends the user on to the product list. */
    var productType: String? = null

    /** `HIDE_BACK` argument: back closes the activity instead of returning. */
    var hideBack = false

    /**
     * Exposed as a plain Java field. searchStores reads it, and while it is null the search sends
     * no coordinates.
     */
    @JvmField
    var currentLocation: Location? = null
    /**
     * The store last tapped in selectStore.
     */
    var preferredStore: GetCustomerProfileResponse.PreferredStore? = null
    /**
     * These two hold the selected store's position, and addStoreMarker centres the map on them.
     * Until they are assigned they stay at 0.0.
     */
    var selectedLatitude = 0.0
    var selectedLongitude = 0.0

    /** Location permissions last granted, as asked by the location-settings result. */
    var locationItems: ArrayList<String>? = null

    var googleMap: GoogleMap? = null
    /**
     * Set to true together with googleMap in onMapReady.
     */
    var mapReady = false
    /**
     * Created in onMapReady. addStoreClusters returns early while this is null.
     */
    private var clusterManager: ClusterManager<MarkerInfo>? = null
    /**
     * The one highlighted store marker; addStoreMarker removes it before adding a new one.
     */
    private var selectedMarker: Marker? = null

    /**
     * Registered when the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created. The result goes to ActivityResultHandler with
     * kind 0.
     */
    val locationSettingsLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        app.fragments.ActivityResultHandler(this, 0)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default: no origin, no product type, and back
        // behaving normally.
        arguments?.let {
            cameFrom = it.getString("CAME_FROM")
            productType = it.getString("arg_product_type")
            hideBack = it.getBoolean("HIDE_BACK", false)
        }
        // cameFrom is read first so the adapter receives it, and the adapter starts with an empty
        // list.
        storeListAdapter = StoreListAdapter(ArrayList(), clickListener, cameFrom, preference)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChangeStoreLocatorBinding =
        ChangeStoreLocatorBinding.inflate(inflater, container, false)

    override fun setupViews() {
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.title_change_store), true)
        binding.storeList.adapter = storeListAdapter
        binding.stateLayout.recyclerView = binding.storeList
        // The see-deals button stays hidden until some result handler calls
        // setSeeDealsVisible(true).
        setSeeDealsVisible(false)
        // A new map fragment replaces whatever is in the container each time the views are set up.
        // getMapAsync later calls onMapReady on the main thread.
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.mapFragmentContainer, mapFragment).commit()
        mapFragment.getMapAsync(this)
        // The first search starts right away, without waiting for the map.
        checkLocationSettings()
    }

    override fun setupObservers() {
        // Both observers are tied to the view lifecycle, so they detach when the view is
        // destroyed.
        viewModel.suggestionsStateLive.observe(viewLifecycleOwner, StoreLocatorObserver(this, 2))
        viewModel.storeStateLive.observe(viewLifecycleOwner, StoreLocatorObserver(this, 3))
        // The new preferred store's details (get_store_info after set_preferred_store): saved and shown.
        viewModel.storeTextStateLive.observe(viewLifecycleOwner) { state ->
            ViewStateBinder.bindState(state, binding.stateLayout, arrayListOf(R.id.etStoreZipCode), null, StoreSelectionCallback(this))
        }
    }

    /**
     * A store row was tapped: it is highlighted and, for a member, made the preferred store
     * (set_preferred_store, then its details, then back); a guest's pick is kept on the phone.
     */
    fun selectStore(position: Int) {
        // A null row ends the method with nothing changed. An item of another type would fail the
        // cast.
        val store = storeListAdapter.getItem(position) as GetCustomerProfileResponse.PreferredStore? ?: return
        preferredStore = store
        // notifyDataSetChanged redraws every row, so the old highlight clears as the new one is
        // drawn.
        storeListAdapter.selectedPosition = position
        storeListAdapter.notifyDataSetChanged()
        // The cast assumes preference is a UserProfileStore. For a member, the change goes through
        // the view model rather than straight to local storage.
        if ((preference as UserProfileStore).isRegistered) {
            viewModel.updateStore(store.id)
        } else {
            preference.setPreferredStore(store)
            (requireActivity() as HomeActivity).refreshPreferredStore()
            // The guest path leaves at once, through the same action the see-deals button runs.
            StoreLocatorAction(this, 0).invoke()
        }
    }

    override fun setupListeners() {
        binding.searchInput.addTextChangedListener(SwitchingTextWatcher(this, 0))
        binding.searchInput.setOnEditorActionListener(ZipCodeEditorActionListener(this, 0))
        binding.clearSearch.setOnClickListener(clickListener)
        binding.btnSeeDeals.setOnClickListener { StoreLocatorAction(this, 0).invoke() }
        // Bound to the view lifecycle, so the back callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, SwitchingBackPressedCallback(this, 0))
    }

    override fun refreshData() {
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        mapReady = true
        // The cluster manager must receive camera-idle and marker-click events to regroup markers
        // and handle taps, so it is installed as both listeners.
        val manager = ClusterManager<MarkerInfo>(requireContext(), map)
        manager.renderer = MarkerIconRenderer(requireContext(), map, manager)
        map.setOnCameraIdleListener(manager)
        map.setOnMarkerClickListener(manager)
        clusterManager = manager
        // Draws the stores already held by storeManager, so the map does not stay empty until the
        // next result.
        addStoreClusters(map, storeManager.stores.filterNotNull())
    }

    /** Location allowed and on: read the last location and search around it; else ask. */
    @SuppressLint("MissingPermission")
    fun checkLocationSettings() {
        val context = requireContext()
        // Only fine location is checked, so coarse permission alone counts as not granted.
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Without permission, a search with no location runs first so the list can fill, and then
        // action kind 1 runs.
        if (!granted) {
            searchStores(null)
            StoreLocatorAction(this, 1).invoke()
            return
        }
        // Recorded before the provider check, so it is set even when both providers are off.
        locationItems = arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With both the GPS and network providers off, the search goes ahead without a location,
        // and nothing here prompts the user to turn them on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            searchStores(null)
            return
        }
        // Permission and a provider are both present, so the last location is read and searched
        // around.
        loadStores(true)
    }

    /** Reads the last known location; with [search] the stores around it are searched. */
    @SuppressLint("MissingPermission")
    fun loadStores(search: Boolean) {
        // lastLocation can yield null when no fix exists, and the handler receives that null as it
        // is. On failure a search with no location still runs, but only when search is true.
        LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation
            .addOnSuccessListener { location ->
                LocationResultHandler(this, search, 0).invoke(location)
            }
            .addOnFailureListener { if (search) searchStores(null) }
    }

    /** Searches by [query] (zip code) or, when null, around the current location. */
    fun searchStores(query: String?) {
        // A null query becomes an empty string. Longitude is passed before latitude, and with no
        // current location both are null. Example: a null query at latitude 40.7, longitude -74.0
        // sends "", -74.0, 40.7, null.
        viewModel.searchSuggestions(query ?: "", currentLocation?.longitude, currentLocation?.latitude, null)
    }

    /**
     * Same as searchStores with a non-null query.
     */
    fun searchByZipCode(zipCode: String) = searchStores(zipCode)

    fun setSeeDealsVisible(visible: Boolean) {
        binding.btnSeeDeals.isVisible = visible
    }

    /** No store found: the empty state, posted so that it stands after the list result's content state. */
    fun showErrorState() {
        // post queues the work on the view's message queue, so it runs after the current pass. The
        // view check skips it if the fragment's view is gone by then.
        binding.stateLayout.post {
            if (view != null) binding.stateLayout.showErrorState(
                R.drawable.ic_store_locator_empty,
                R.string.error_generic_title,
                R.string.error_generic_message
            )
        }
    }

    fun clearStoreList() {
        // Clearing alone does not redraw the list; the notify call makes the empty list show on
        // screen.
        storeListAdapter.clearItems()
        storeListAdapter.notifyDataSetChanged()
    }

    /** Drops one marker per store, clustered. */
    fun addStoreClusters(map: GoogleMap, stores: List<GetCustomerProfileResponse.PreferredStore?>) {
        // Returns silently before onMapReady has created the manager; onMapReady then draws the
        // stores itself.
        val manager = clusterManager ?: return
        // Previous markers are dropped, so each call shows only the stores it is given.
        manager.clearItems()
        stores.filterNotNull().forEach {
            // A store lacking either coordinate is skipped. A missing name or address becomes an
            // empty string.
            val lat = it.latitude ?: return@forEach
            val lng = it.longitude ?: return@forEach
            manager.addItem(MarkerInfo(lat, lng, it.name.orEmpty(), it.address.orEmpty()))
        }
        // cluster() recomputes the groups from the items added above, which is what puts them on
        // the map.
        manager.cluster()
    }

    /** Marks and centres the selected store ([selectedLatitude], [selectedLongitude]). */
    fun addStoreMarker(name: String?, address: String) {
        // Does nothing until the map is ready.
        val map = googleMap ?: return
        val position = LatLng(selectedLatitude, selectedLongitude)
        // Keeps at most one selected marker: the previous one is removed before the new one is
        // added.
        selectedMarker?.remove()
        selectedMarker = map.addMarker(MarkerOptions().position(position).title(name).snippet(address))
        // Animates the camera to the store at zoom level 12.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 12f))
    }

    /**
     * Registers only when the host is a HomeActivity; otherwise nothing happens.
     */
    fun prepareApptentive() {
        (activity as? HomeActivity)?.let { Apptentive.registerApptentiveActivityInfoCallback(it) }
    }

    /**
     * The three view-model getters return the same instance, and the three preference getters
     * return the same store, so helpers get one object under any of these names.
     */
    fun getLocatorViewModel(): SearchViewModel = viewModel
    fun getStoreSearchViewModel(): SearchViewModel = viewModel
    fun getCustomerViewModel(): SearchViewModel = viewModel
    fun getSessionManager(): PreferenceStore2 = preference
    fun getUserStore(): PreferenceStore2 = preference
    fun sessionStore(): PreferenceStore2 = preference
    fun getPreferences() = filterManager
    fun getProductTab(): String? = productType
}
