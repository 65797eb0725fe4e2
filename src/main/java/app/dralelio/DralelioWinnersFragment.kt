/*
 * Runs the winners screen. createBinding inflates the layout and checks each required child.
 * setupViews wires the recycler, swipe refresh and bottom-of-list paging, and setupListeners
 * connects view model LiveData and fragment results to the list, header and error state. onCreate
 * builds the adapter and starts the winners load and the counts fetch, and the fragment results
 * keyed "dralelio_winner_api_call" and "dralelio_winning_summary_api_call" start them again. The
 * items list and winnersSummary are the state that the observers fill and that the view reads.
 */
package app.dralelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.account.SearchViewModel2
import app.api.Success
import app.base.BaseFragment
import app.adapters.DralelioWinnersAdapter
import app.clicks.OnClickHandler
import com.alvozo.databinding.DralelioBinding
import inflation.ViewInflater
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.DralelioWinnersSummaryResponse
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * Shows the dralelio winners list and summary. The `items` list is filled from the view model,
 * and the adapter is built once per fragment instance.
 */
class DralelioWinnersFragment : HiltDralelioHostFragment<DralelioBinding>() {
    val viewModel: SearchViewModel2 by viewModels()
    var winnersSummary: DralelioWinnersSummaryResponse? = null
    var adapter: DralelioWinnersAdapter? = null
    @JvmField val items = ArrayList<Any?>()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DralelioBinding {
        // The fragment's own layoutInflater is used with a null parent, so the inflater and
        // container passed in are not used.
        val view = layoutInflater.inflate(R.layout.fragment_dralelio_winners, null, false)
        // Tracks the id of the view being looked up, for the error message below
        var missingId = R.id.coordinator
        // For example, when recyclerView is absent, missingId is R.id.recyclerView at that point,
        // and the exception names that resource. The coordinator and header are only checked for
        // presence and are not stored in the binding.
        if (ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinator) != null) {
            missingId = R.id.viewState
            val viewState = ViewBindings.findChildViewById<ApiViewStateConstraintLayout>(view, R.id.viewState)
            if (viewState != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    // The root is cast to SwipeRefreshLayout and passed twice, as the binding's
                    // root and as its swipeRefresh; a root of another type throws
                    // ClassCastException.
                    val swipeRefresh = view as SwipeRefreshLayout
                    missingId = R.id.titleText
                    val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.titleText)
                    if (titleText != null) {
                        missingId = R.id.amountText
                        val amountText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.amountText)
                        if (amountText != null) {
                            missingId = R.id.header
                            if (ViewBindings.findChildViewById<View>(view, R.id.header) != null) {
                                return DralelioBinding(
                                    swipeRefresh,
                                    viewState,
                                    recyclerView,
                                    swipeRefresh,
                                    titleText,
                                    amountText
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val clickListener = OnClickHandler(this, 20)
    override fun setupObservers() {
        (activity as HomeActivity).sheetBinding?.storeContainer?.setOnClickListener(clickListener)
        (activity as HomeActivity).sheetBinding?.tvStoreName?.setOnClickListener(clickListener)
        // The lambda reports true only when the recycler's adapter holds at least one item, and a
        // missing adapter counts as zero.
        binding.viewState.setOnLoadMore {
            (binding.recyclerView.adapter?.itemCount ?: 0) > 0
        }
        binding.viewState.setOnSwipeRefreshLayout { viewModel.reload() }
    }

    fun bindSummary() {
        // A null summary leaves the title and amount texts unchanged.
        winnersSummary?.let { summary ->
            binding.titleText.text = summary.title.toString()
            // Currency code and amount are joined with no separator, so "USD" and 100 show as
            // "USD100".
            binding.amountText.text = "${summary.currencyCode}${summary.amount}"
        }
    }

    override fun setupListeners() {
        setFragmentResultListener("dralelio_winner_api_call") { _, _ ->
            viewModel.reload()
        }
        setFragmentResultListener("dralelio_winning_summary_api_call") { _, _ ->
            viewModel.fetchCounts()
        }
        viewModel.itemsChannel.observe(viewLifecycleOwner) { winners ->
            items.clear()
            // A value that is not Success, or a Success whose data is not a List, leaves items
            // empty.
            items.addAll((winners as? Success<*>)?.data as? List<*> ?: emptyList<Any?>())
        }
        viewModel.loadingFlow.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }
        viewModel.errorFlow.observe(viewLifecycleOwner) {
            showErrorState()
        }
        // The winners pages and the summary reach the list and the header through DralelioObserver.
        viewModel.error.observe(viewLifecycleOwner, DralelioObserver(this, 2))
        viewModel.countsLiveData.observe(viewLifecycleOwner, DralelioObserver(this, 1))

    }

    override fun setupViews() {
        // The adapter is the one built in onCreate, so it survives view recreation along with the
        // items list.
        binding.recyclerView.adapter = adapter
        // A null item animator turns off item change animations for this list.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, so
                // onLoadMore can fire on several scroll callbacks while the bottom stays reached.
                if (!rv.canScrollVertically(1)) viewModel.onLoadMore()
            }
        })
        binding.viewState.recyclerView = binding.recyclerView
        binding.viewState.swipeRefreshLayout = binding.swipeRefresh
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimaryDark,
            )
        )
        binding.viewState.swipeRefreshLayout?.let { ViewInflater.configure(it) }
        ViewInflater.configure(binding.swipeRefresh)
        bindSummary()
        // When items is empty here, for example before the first itemsChannel emission, the error
        // state is shown until some later call sets another state.
        if (items.isEmpty()) {
            showErrorState()
        }
    }

    fun showErrorState() {
        // The refresh spinner is stopped first, so an error arriving during a pull-to-refresh does
        // not leave it spinning.
        binding.swipeRefresh.isRefreshing = false
        binding.viewState.showState(
            icon = R.drawable.my_points_error,
            title = getString(R.string.error),
            message = getString(R.string.something_went_wrong),
        )
    }

    /**
     * Refreshing happens through the swipe callback and the fragment results instead of this
     * method.
     */
    override fun refreshData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter and the first requests live in onCreate, which runs once per fragment
        // instance, so recreating only the view does not repeat the reload and counts calls.
        adapter = DralelioWinnersAdapter(
            singleClickListener = clickListener,
            requestManager = requestManager
        )
        viewModel.reload()
        viewModel.fetchCounts()
    }
}
