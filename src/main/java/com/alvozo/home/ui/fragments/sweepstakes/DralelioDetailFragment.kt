/*
 * Loads one dralelio's detail for a chosen store and shows its name, description and image.
 * onCreate reads the id, store and origin from the arguments and calls loadDetail. The result
 * arrives through the view model's detail LiveData, which caches it in dralelioDetail and binds
 * it. setupViews binds that cached value again, so a view built later shows the last loaded detail
 * without a new request. The terms link and the enter button both send the same id on to other
 * screens, and a "dralelio_details" fragment result starts a fresh load.
 */
package com.alvozo.home.ui.fragments.sweepstakes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.extensions.loadImage
import com.alvozo.base.model.response.DraleLioDetailResponse
import com.alvozo.base.viewmodel.SweepStakesViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import ma.FragmentDralelioDetailBinding
import va.BaseBindingFragment
import v9.SessionManager

/**
 * Shows one dralelio's detail. Guests never trigger a load, so for them the screen stays
 * unbound. A participation result from DralelioSuccessFragment triggers a reload.
 */
class DralelioDetailFragment : BaseBindingFragment<FragmentDralelioDetailBinding>() {

    /**
     * Set whenever arguments exist. A missing "dralelio_id" key reads as 0 from getInt, so this is
     * null only when there are no arguments at all.
     */
    private var dralelioId: Int? = null
    /**
     * Like dralelioId, this holds 0 rather than null when the key is missing. A value of 0,
     * together with cameFrom, selects the fallback in loadDetail.
     */
    private var storeId: Int? = null
    /**
     * Only the value "notification" changes behaviour, and only in loadDetail.
     */
    private var cameFrom: String? = null
    /**
     * Last detail delivered by the view model, kept so that setupViews can bind it to a recreated
     * view.
     */
    private var dralelioDetail: DraleLioDetailResponse? = null
    /**
     * Built from the activity, so image requests follow the activity's lifecycle rather than this
     * fragment's.
     */
    private var requestManager: RequestManager? = null

    private val viewModel: SweepStakesViewModel by viewModels()
    /**
     * The cast assumes session() returns a SessionManager; any other type throws
     * ClassCastException on first use.
     */
    private val sessionManager get() = session() as SessionManager

    /**
     * One listener serves both views and dispatches on view id. Both targets receive the id under
     * "dralelio_id".
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            binding.btnEnterDralelioTerms.id -> {
                val bundle = Bundle()
                // With no id this sends 0, so the next screen closes itself instead of loading.
                bundle.putInt("dralelio_id", dralelioId ?: DEFAULT_ID)
                findNavController().navigate(R.id.DralelioEligibleTransactionsFragment, bundle)
            }

            binding.tvTerms.id -> {
                val bundle = Bundle()
                bundle.putInt("dralelio_id", dralelioId ?: DEFAULT_ID)
                findNavController().navigate(R.id.DralelioTermsFragment, bundle)
            }
        }
    }

    /**
     * Both registrations use this fragment as the lifecycle owner, not the view, so they last
     * across view recreation.
     */
    override fun observeViewModel() {
        // Key and flag must match what DralelioSuccessFragment sends. getBoolean returns false
        // when the flag is absent, so only an explicit true reloads.
        setFragmentResultListener("dralelio_details") { _, bundle ->
            val hasParticipated = bundle.getBoolean("has_participated")
            if (hasParticipated) {
                // Reloads with the same store choice as onCreate, including the preferred-store
                // fallback for notifications without a store.
                loadDetail()
            }
        }

        // Each emission replaces the cache before binding, so a later setupViews shows the newest
        // detail.
        viewModel.detail.observe(this) {
            dralelioDetail = it
            bindDetail(dralelioDetail)
        }
    }

    /**
     * Loading starts here rather than in setupViews, so returning to this screen reuses the cached
     * detail instead of requesting it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestManager = Glide.with(requireActivity())
        arguments?.let {
            // For example, arguments holding only "dralelio_id" = 12 give dralelioId 12, storeId 0
            // and cameFrom null, so loadDetail requests dralelio 12 for store 0.
            dralelioId = it.getInt("dralelio_id")
            storeId = it.getInt("store_id")
            cameFrom = it.getString("CAME_FROM")
        }
        if (!sessionManager.isGuest()) {
            loadDetail()
        }
    }

    /**
     * Worked cases: storeId 0 with cameFrom "notification" and no preferred store requests
     * defaultStoreId(). storeId 0 from any other origin requests store 0. A nonzero storeId is
     * always sent unchanged.
     */
    private fun loadDetail() {
        // Sweepstakes opened from a notification without a store fall back to the preferred store
        if ((storeId == 0 || storeId == null) && cameFrom == "notification") {
            viewModel.loadDralelio(
                dralelioId ?: DEFAULT_ID,
                sessionManager.preferredStore()?.id ?: sessionManager.defaultStoreId(),
            )
        } else {
            viewModel.loadDralelio(
                dralelioId ?: DEFAULT_ID,
                storeId ?: 0,
            )
        }
    }

    override fun initListeners() {
        binding.btnEnterDralelioTerms.setOnClickListener(onClickListener)
        binding.tvTerms.setOnClickListener(onClickListener)
    }

    /**
     * Rebinding the cached detail covers a view recreated after the load has already finished, for
     * example on returning from the terms screen.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).hideLoadingView()
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        (requireActivity() as HomeActivity).bottomSheetViews?.title?.text = getString(R.string.dralelio_detail)
        dralelioDetail?.let { bindDetail(it) }
    }

    // Binds the layout's views, failing on the first required one that is missing.
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_dralelio_detail, null, false)
        // missingId is moved forward before each lookup, so the lookup that fails leaves its own
        // id for the error message.
        var missingId = R.id.btnEnterDralelioTerms
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnEnterDralelioTerms)
        if (button != null) {
            // The root must be an ApiViewStateConstraintLayout. Any other root type throws
            // ClassCastException here instead of the missing-view error.
            val layout = view as ApiViewStateConstraintLayout
            missingId = R.id.constraintLayout
            // constraintLayout, llProdDetails and nsv must exist, but the binding does not keep
            // them.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout) != null) {
                missingId = R.id.ivLocationMarker
                val locationMarker = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivLocationMarker)
                if (locationMarker != null) {
                    missingId = R.id.ivDralelio
                    val dralelioImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivDralelio)
                    if (dralelioImage != null) {
                        missingId = R.id.llProdDetails
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llProdDetails) != null) {
                            missingId = R.id.nsv
                            if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nsv) != null) {
                                missingId = R.id.tvLocationName
                                val locationName =
                                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvLocationName)
                                if (locationName != null) {
                                    missingId = R.id.tvProductDesc
                                    val productDesc =
                                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvProductDesc)
                                    if (productDesc != null) {
                                        missingId = R.id.tvDralelioName
                                        val dralelioName =
                                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvDralelioName)
                                        if (dralelioName != null) {
                                            missingId = R.id.tvTerms
                                            val terms =
                                                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvTerms)
                                            if (terms != null) {
                                                // The same root view fills two constructor slots.
                                                return FragmentDralelioDetailBinding(
                                                    layout,
                                                    button,
                                                    layout,
                                                    locationMarker,
                                                    dralelioImage,
                                                    locationName,
                                                    productDesc,
                                                    dralelioName,
                                                    terms,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the failing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Accepts null: name and description are then set to null, and the image call still runs with
     * the placeholder drawable passed. Whatever the frequency, the location name is cleared and
     * its marker hidden.
     */
    fun bindDetail(detail: DraleLioDetailResponse?) {
        if (detail?.frequency == "Yearly") {
            binding.tvLocationName.text = ""
            binding.ivLocationMarker.visibility = View.GONE
        } else {
            binding.ivLocationMarker.visibility = View.GONE
            binding.tvLocationName.text = ""
        }
        binding.tvDralelioName.text = detail?.name
        binding.tvProductDesc.text = detail?.description
        requestManager?.loadImage(
            binding.ivDralelio,
            detail?.image ?: "",
            R.drawable.img_product_placeholder,
        )
        // The label is fixed and never taken from the detail.
        binding.btnEnterDralelioTerms.text = getString(R.string.see_eligible_transaction)
    }

    companion object {
        /**
         * Sentinel for "no id". Any value of 0 or less is rejected by
         * DralelioEligibleTransactionsFragment.
         */
        const val DEFAULT_ID = 0
    }
}
