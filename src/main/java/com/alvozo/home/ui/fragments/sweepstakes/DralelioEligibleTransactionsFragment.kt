/*
 * Loads and pages the transactions eligible for one dralelio and lets the user open the receipt
 * behind a row. onCreate builds the adapter, reads the id and starts the first load unless the
 * user is a guest. Load-more and swipe-refresh on clRoot repeat the same view model call, and
 * results reach the adapter through populateWithDataState. A row tap first fetches the order's
 * detail through DigitalReceiptViewModel, and navigation happens only in that state's observer.
 */
package com.alvozo.home.ui.fragments.sweepstakes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.alvozo.R
import com.alvozo.base.viewmodel.DigitalReceiptViewModel
import com.alvozo.base.viewmodel.SweepStakesViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import ma.FragmentSweestakeEligibleTransactionsBinding
import oa.TransactionsAdapter
import va.BaseListFragment
import va.ProductClickListener
import v9.SessionManager

/**
 * Lists transactions eligible for one dralelio. Tapping a row opens that order's digital
 * receipt.
 */
class DralelioEligibleTransactionsFragment : BaseListFragment<FragmentSweestakeEligibleTransactionsBinding>() {

    /**
     * Null only when there are no arguments; a missing key reads as 0.
     */
    private var dralelioId: Int? = null
    /**
     * Created in onCreate. itemListener and the eligibleTransactions observer both read it, so
     * neither may run before onCreate.
     */
    private lateinit var adapter: TransactionsAdapter

    private val digitalReceiptViewModel: DigitalReceiptViewModel by viewModels()
    val sweepStakesViewModel: SweepStakesViewModel by viewModels()
    private val sessionManager get() = session() as SessionManager

    /**
     * A position with no item is ignored. Otherwise only the receipt detail is requested here;
     * opening the screen waits for detailState.
     */
    private val itemListener = ProductClickListener { _, _, position, _ ->
        adapter.getItem(position)?.also { it ->
            digitalReceiptViewModel.getDetail(it.id)
        }
    }

    override fun observeViewModel() {
        digitalReceiptViewModel.detailState.observe(this) {
            // handleState hands the block the loaded order detail, and the receipt screen gets
            // that detail's id rather than the tapped row's.
            handleState(it) { orderDetail ->
                val bundle = Bundle()
                bundle.putInt("order_id", orderDetail.id)
                findNavController().navigate(R.id.DigitalReceiptDetailFragment, bundle)
            }
        }

        sweepStakesViewModel.eligibleTransactions.observe(this) {
            populateWithDataState(it, adapter, binding.clRoot) {
                // Guests never get the empty-state view from this block.
                if (!sessionManager.isGuest()) {
                    showEmptyState()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Glide.with(requireActivity())
        adapter = TransactionsAdapter(itemListener)
        arguments?.let {
            dralelioId = it.getInt("dralelio_id")
            it.getInt("store_id")
        }
        if (!sessionManager.isGuest()) {
            // An id of 0 or less covers a missing "dralelio_id" (getInt yields 0). Such a screen
            // closes itself instead of loading.
            if (dralelioId != null && dralelioId!! > DEFAULT_ID) {
                // The check above has already proved the id is set, so the elvis default is never
                // reached here.
                sweepStakesViewModel.loadEligibleTransactions(dralelioId ?: DEFAULT_ID)
            } else {
                // No view exists yet at this point. The back press pops this screen, for example
                // when the detail screen forwarded 0.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Each call passes only the id, with no page or offset, so both load-more and refresh issue
     * the identical request.
     */
    override fun initListeners() {
        binding.clRoot.setOnLoadMore { _, _ ->
            if (!sessionManager.isGuest()) {
                sweepStakesViewModel.loadEligibleTransactions(dralelioId ?: DEFAULT_ID)
            }
        }

        binding.clRoot.setOnSwipeRefreshLayout { _, _ ->
            if (!sessionManager.isGuest()) {
                sweepStakesViewModel.loadEligibleTransactions(dralelioId ?: DEFAULT_ID)
            }
        }
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).bottomSheetViews?.title?.text = getString(R.string.lbl_menu_eligible_transactions)
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        (requireActivity() as HomeActivity).hideLoadingView()

        // The adapter outlives each view because it is created in onCreate, so rows already loaded
        // stay after the view is recreated.
        binding.rvDraleLioEligibleTransactions.adapter = adapter
        binding.clRoot.setRecyclerView(binding.rvDraleLioEligibleTransactions)
        binding.clRoot.setSwipeRefreshLayout(binding.swipeRefresh)
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        binding.clRoot.setOnSwipeRefreshLayout { _, _ ->
            sweepStakesViewModel.loadEligibleTransactions(dralelioId ?: DEFAULT_ID)
        }
    }

    // Binds the layout's views, failing on the first required one that is missing.
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_sweestake_eligible_transactions, null, false)
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // rather than the missing-view error.
        val layout = view as ApiViewStateConstraintLayout
        var missingId = R.id.rvDraleLioEligibleTransactions
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvDraleLioEligibleTransactions)
        if (recyclerView != null) {
            missingId = R.id.swipeRefresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh)
            if (swipeRefresh != null) {
                missingId = R.id.view
                // The view with id view must exist, but it is not kept in the binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.view) != null) {
                    // The root fills two constructor slots.
                    return FragmentSweestakeEligibleTransactionsBinding(layout, layout, recyclerView, swipeRefresh)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Public; called from the eligibleTransactions observer, and only for non-guests.
     */
    fun showEmptyState() {
        binding.clRoot.showState(
            icon = R.drawable.ic_empty_receipts,
            description = getString(R.string.no_results_entries_desc),
        )
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
