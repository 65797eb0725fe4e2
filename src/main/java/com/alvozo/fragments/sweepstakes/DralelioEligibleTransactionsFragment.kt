package com.alvozo.fragments.sweepstakes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.DralelioEligibleTransactionsBinding
import com.alvozo.widget.ApiViewStateConstraintLayout
import app.account.DigitalReceiptViewModel
import app.account.SearchViewModel2
import app.adapters.EligibleOrderAdapter
import app.session.UserProfileStore
import app.dralelio.HiltDralelioEligibleTransactionsFragment
import app.dralelio.DralelioClickListener
import app.dralelio.DralelioFragmentAction
import app.dralelio.DralelioStateObserver

/**
 * Lists the transactions eligible for a dralelio and drives
 * refresh/pagination state.
 */
class DralelioEligibleTransactionsFragment : HiltDralelioEligibleTransactionsFragment<DralelioEligibleTransactionsBinding>() {

    /**
     * Assigned in onCreate and read in setupViews; any read before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: EligibleOrderAdapter

    @JvmField var dralelioId: Int? = null

    val viewModel: SearchViewModel2 by viewModels()
    val transactionsViewModel: DigitalReceiptViewModel by viewModels()

    val itemListener = DralelioClickListener(this)

    /**
     * Create the adapter, read arguments and start loading the dralelio.
     *
     * @param savedInstanceState previous saved instance state, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectOnce()
        // Created with the fragment rather than the view, so the same adapter instance is
        // reattached when the view is recreated.
        adapter = EligibleOrderAdapter(itemListener)

        arguments?.apply {
            dralelioId = getInt("dralelio_id")
            getInt("store_id")
        }

        if (!(preference as UserProfileStore).isGuest()) {
            // A missing id reads as 0, so a missing or non-positive id closes the screen instead
            // of fetching. Guests neither fetch nor close.
            if ((dralelioId ?: 0) > 0) {
                viewModel.retryFetch(dralelioId ?: 0)
            } else {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

        }
    }

    /**
     * Log analytics screen view for eligible transactions.
     */
    override fun refreshData() {
        firebaseManager.logScreen("dralelio_transactions", "DralelioEligibleTransactionsFragment")
    }

    /**
     * Bind pagination and swipe-to-refresh callbacks for transactions list.
     */
    override fun setupObservers() {
        // apiView calls this when the list needs the next page.
        binding.apiView.setOnLoadMore(DralelioFragmentAction(this, 0))

        binding.apiView.setOnSwipeRefreshLayout(DralelioFragmentAction(this, 1))
    }

    /**
     * Observe transaction and participation-loading side effects from view models.
     */
    override fun setupListeners() {
        // Observed on the view's lifecycle, so events keep arriving only while the view is
        // started.
        transactionsViewModel.eventFlow.observe(viewLifecycleOwner, DralelioStateObserver(this, 0))
        viewModel.eventFlow.observe(viewLifecycleOwner, DralelioStateObserver(this, 1))
    }

    /**
     * Configure initial UI state and attach the transactions list.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.title_previous_transactions), true)
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        (requireActivity() as HomeActivity).hideSheetContent()
        binding.recycler.adapter = adapter
        // apiView drives paging and refresh through these views, so they are registered only after
        // the adapter is set.
        binding.apiView.recyclerView = binding.recycler
        binding.apiView.swipeRefreshLayout = binding.swipeRefresh
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.shipment_no_completed_status_text_color))
        binding.apiView.setOnSwipeRefreshLayout(DralelioFragmentAction(this, 2))
    }

    /**
     * Inflate eligible-transactions layout and bind view IDs to [DralelioEligibleTransactionsBinding].
     *
     * @param inflater inflater used to inflate the layout.
     * @param container optional parent view group for the inflated layout.
     * @return inflated [DralelioEligibleTransactionsBinding].
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DralelioEligibleTransactionsBinding {
        val root = layoutInflater.inflate(R.layout.dralelio_eligible_transactions, null, false)
        val layout = root as ApiViewStateConstraintLayout

        val recycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recycler)}")

        val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.swipeRefresh)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.swipeRefresh)}")

        // Only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<View>(root, R.id.spinner)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.spinner)}")

        return DralelioEligibleTransactionsBinding(
            root = layout,
            apiView = layout,
            recycler = recycler,
            swipeRefresh = swipeRefresh
        )
    }

    /**
     * Render inline empty state text when no eligible transactions are available.
     */
    fun showEmptyState() {
        // Replaces the list area with the no-result image and the explanatory message.
        binding.apiView.showState(
            imageRes = R.drawable.noresult,
            message = getString(R.string.you_currently_do_not_have_any_transactions_that_will_be_eligible_for_this_promotion)
        )
    }
}
