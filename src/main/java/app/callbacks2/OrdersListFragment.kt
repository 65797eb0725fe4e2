package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.account.DigitalReceiptViewModel
import app.account.ProfileViewModel
import app.adapters.DigitalMonthlyYearlyAdapter
import app.api.ApiError
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.BaseFragment
import app.decoration.HeaderItemDecoration
import app.listeners.SingleClickListener
import com.alvozo.R
import com.alvozo.databinding.FragmentBinding
import com.alvozo.model.response.DigitalMonthlyYearlyResponse
import com.alvozo.model.response.Result

/**
 * Yearly page of the entries tabs: the member's orders grouped by year under sticky headers,
 * paged as the list scrolls ([ViewActionTask] 0) and reloaded by pull-to-refresh
 * ([ViewActionTask] 1). A tapped row opens its receipt. The view models are built with the
 * parent (Hilt) fragment's factory.
 */
class OrdersListFragment : BaseFragment<FragmentBinding>() {

    /** This page's own orders model (yearly list). */
    val orderViewModel: DigitalReceiptViewModel by viewModels(
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory },
    )

    /** The activity's profile model; a refresh also reloads the customer's totals. */
    @JvmField
    val sharedViewModel: Lazy<ProfileViewModel> = activityViewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    /** The year groups loaded so far, in page order. */
    @JvmField
    val orders = arrayListOf<DigitalMonthlyYearlyResponse.Order>()

    var adapter: DigitalMonthlyYearlyAdapter? = null
    private var itemDecoration: HeaderItemDecoration? = null

    private val rowClickListener = object : SingleClickListener() {
        override fun onSingleClick(view: View) {
            val order = view.tag as? DigitalMonthlyYearlyResponse.Order.Data ?: return
            orderViewModel.selectOrder(order.id?.toInt() ?: 0)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = DigitalMonthlyYearlyAdapter(rowClickListener)
        if (orderViewModel.pendingRequest?.isActive != true) orderViewModel.refresh(true, false)
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        binding.stateLayout.recyclerView = binding.recyclerView
        binding.stateLayout.swipeRefreshLayout = binding.swipeRefreshLayout
        if (orders.isNotEmpty()) refreshDecoration()
    }

    override fun setupObservers() {
        orderViewModel.yearlyReceiptsState.observe(viewLifecycleOwner, Observer { showResult(it) })
        // The tapped receipt's PDF link opens the receipt screen (ResultObserver kind 3).
        orderViewModel.combinedStateExposed.observe(viewLifecycleOwner, Observer { if (it is Success<*>) ResultObserver(this, 3).invoke(it.data) })
    }

    override fun setupListeners() {
        binding.stateLayout.setOnLoadMore(ViewActionTask(this, 0))
        binding.stateLayout.setOnSwipeRefreshLayout(ViewActionTask(this, 1))
    }

    override fun refreshData() {
    }

    /** Shows one page result: loading, the appended year groups, an empty list or the error. */
    private fun showResult(state: Any?) {
        val stateLayout = binding.stateLayout
        when (state) {
            is LoadingState -> if (orders.isEmpty()) stateLayout.showLoading()
            is Success<*> -> {
                val page = ((state.data as? Result<*>)?.data as? DigitalMonthlyYearlyResponse)?.order.orEmpty()
                mergeYears(page)
                adapter?.clearItems()
                adapter?.appendItems(OrdersFragment2.flattenOrders(orders))
                binding.swipeRefreshLayout.isRefreshing = false
                if (orders.isEmpty()) {
                    stateLayout.showMessageState(R.drawable.ic_empty_receipts, message = getString(R.string.msg_no_receipts_yet))
                } else {
                    stateLayout.showContent()
                    refreshDecoration()
                }
            }
            is ServerError, is ApiError -> {
                binding.swipeRefreshLayout.isRefreshing = false
                stateLayout.showError(getString(R.string.server_error_title))
            }
        }
    }

    /** Appends a page of year groups; a first group of the same year as the last one joins it. */
    private fun mergeYears(page: List<DigitalMonthlyYearlyResponse.Order>) {
        val last = orders.lastOrNull()
        val first = page.firstOrNull()
        if (last != null && first != null && last.key == first.key) {
            last.data = last.data.orEmpty() + first.data.orEmpty()
            orders.addAll(page.drop(1))
        } else {
            orders.addAll(page)
        }
    }

    /** Rebuilds the sticky year headers for the current groups. */
    private fun refreshDecoration() {
        itemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
        val decoration = HeaderItemDecoration(
            resources.getDimensionPixelSize(R.dimen.receipts_list_bottom_padding),
            SectionHeaderProvider(OrdersFragment2.flattenOrders(orders)),
        )
        itemDecoration = decoration
        binding.recyclerView.addItemDecoration(decoration)
    }
}
