/*
 * Shows which stores stock one product, as a map plus a store list filled from a search view
 * model. onCreate reads the product from the arguments and builds the list adapter. setupViews
 * sets up the host activity's toolbar, asks for the map asynchronously, starts the search with the
 * product id and attaches the adapter to the list and state layout. setupListeners routes the view
 * model's suggestion state to a state observer. onMapReady stores the map, and createBinding
 * inflates the layout and binds its three required views by hand.
 */
package com.alvozo.fragments.products

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.StoreAdapter
import app.hilt.fragments.ProductCheckAvailabilityFragmentBase
import app.hilt.fragments.ViewClickHandler
import com.alvozo.databinding.ProductCheckBinding
import com.google.maps.android.clustering.ClusterManager
import app.map.MarkerInfo
import app.callbacks2.FragmentStateObserver
import com.google.android.gms.maps.SupportMapFragment
import app.account.SearchViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.ProductResponse
import com.alvozo.widget.ApiViewStateConstraintLayout

class ProductCheckAvailabilityFragment : ProductCheckAvailabilityFragmentBase<ProductCheckBinding>(),
    OnMapReadyCallback {

    /**
     * mapReady becomes true only in onMapReady, and map stays null until then, so code that uses
     * the map must check one of them first.
     */
    var mapReady = false
    var map: GoogleMap? = null
    lateinit var clusterManager: ClusterManager<MarkerInfo>

    var lastLatitude = 0.0
    var lastLongitude = 0.0

    lateinit var productCheckAvailabilityAdapter: StoreAdapter
    
    /**
     * Both stay null when there are no arguments or product_data is not a Document. A null name
     * leaves the toolbar title unchanged, and a null productId is passed to the search as is.
     */
    private var productName: String? = null
    private var productId: Long? = null

    internal val retryListener = ViewClickHandler(0)
    private val viewModel: SearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val product = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("product_data", ProductResponse.Hit.Document::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("product_data") as? ProductResponse.Hit.Document
            }
            productName = product?.name
            productId = product?.productId
        }
        // The adapter is built here so it exists before setupViews attaches it. It shares
        // retryListener with the retry button in showStatusView.
        productCheckAvailabilityAdapter = StoreAdapter(retryListener, preferenceStore())
    }

    override fun setupViews() {
        requireActivity().let {
            (it as HomeActivity).apply {
                updateHeaderVisibility()
                productName?.let { name ->
                    setToolbarTitle(name, true)
                }
                hideSheetContent()
            }
        }
        (childFragmentManager.findFragmentById(R.id.mapFragmentContainer) as? SupportMapFragment)?.getMapAsync(this)
        // Stores near the preferred one that stock this product (near_by_stores/list with productId).
        viewModel.searchSuggestions("", null, null, productId)
        binding.run {

            recyclerView.adapter = productCheckAvailabilityAdapter
            recyclerView.itemAnimator = DefaultItemAnimator()

            stateLayout.recyclerView = recyclerView
        }
    }

    override fun setupListeners() {
        viewModel.suggestionsStateLive.observe(viewLifecycleOwner, FragmentStateObserver(this, 2))
    }

    fun showStatusView() {
        binding.stateLayout.showStatus(
            iconRes = R.drawable.ic_search_not_found,
            title = getString(R.string.not_found_title),
            message = getString(R.string.search_nothing_found_body),
            buttonText = R.string.try_again,
            listener = retryListener
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isZoomControlsEnabled = false

        // GoogleMap padding moves the map's controls and camera centre down by 250 pixels from the
        // top edge.
        googleMap.setPadding(0, 250, 0, 0)
        map = googleMap
        mapReady = true
    }

    override fun onPause() {
        super.onPause()
        // Resets the window to adjust-nothing while paused, undoing the pan mode set in onResume.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun setupObservers() {
    }

    override fun refreshData() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductCheckBinding {
        val view = inflater.inflate(2131558545, container, false)
        // Binds the required child views, reporting the first one that is missing.
        var id = 2131362609
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362609) != null) {
            // id is advanced before each lookup, so when one fails it still holds the id that was
            // not found.
            id = 2131362865
            val stateLayout = ViewBindings.findChildViewById<ApiViewStateConstraintLayout>(view, 2131362865)
            if (stateLayout != null) {
                id = 2131362887
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362887)
                if (recyclerView != null) {
                    // The root view itself is cast to ApiViewStateConstraintLayout, so a layout
                    // with a different root type throws ClassCastException here.
                    return ProductCheckBinding(view as ApiViewStateConstraintLayout, stateLayout, recyclerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
