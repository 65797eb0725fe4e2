/*
 * A screen that lists a user's orders, grouped by key, in a RecyclerView and draws a section
 * header for the first item of each group. For non-guest users, onCreate creates the adapter
 * around clickListener and starts the first load. The view model's three LiveData streams are
 * handed to StateObserver instances, and the load-more and swipe-refresh hooks go to PagingAction
 * instances. The companion helpers keep `orders` current: mergeOrders appends incoming groups,
 * flattenOrders turns the groups into a flat item list with header flags, and refreshDecoration
 * rebuilds the header decoration from that list.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.DigitalReceiptViewModel
import app.account.ProfileViewModel
import app.adapters.DigitalMonthlyYearlyAdapter
import androidx.core.content.ContextCompat
import com.alvozo.databinding.FragmentBinding
import app.decoration.HeaderItemDecoration
import app.session.UserProfileStore
import com.alvozo.model.response.DigitalMonthlyYearlyResponse

class OrdersFragment2 : HiltComponentFragmentBase<FragmentBinding>() {

    /**
     * The owner producer uses index 3, which falls to RequireActivityProvider's else branch and
     * returns the fragment itself, so this view model lives in the fragment's own store rather
     * than the activity's.
     */
    val viewModel: DigitalReceiptViewModel by viewModels(
        ownerProducer = RequireActivityProvider(this, 3) as () -> ViewModelStoreOwner,
    )
    /**
     * The store, factory and extras come from indices 0, 2 and 1, each read through
     * requireActivity(), so this instance is shared with the host activity, and reading it before
     * the fragment is attached throws.
     */
    val activityViewModel: ProfileViewModel by ViewModelLazy(
        ProfileViewModel::class,
        RequireActivityProvider(this, 0) as () -> ViewModelStore,
        RequireActivityProvider(this, 2) as () -> ViewModelProvider.Factory,
        RequireActivityProvider(this, 1) as () -> CreationExtras,
    )
    /**
     * Only onCreate assigns this, and only after the guest check, so it stays null for guests and
     * later users must accept null.
     */
    var adapter: DigitalMonthlyYearlyAdapter? = null
    private var itemDecoration: HeaderItemDecoration? = null
    /**
     * Holds the grouped orders that mergeOrders fills, and flattenOrders sets header flags on the
     * item objects inside them.
     */
    val orders = arrayListOf<DigitalMonthlyYearlyResponse.Order>()
    val clickListener = ActionClickListener2(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guests skip injection, adapter creation and loading altogether. The cast throws
        // ClassCastException if preference is not a UserProfileStore.
        if (!(preference as UserProfileStore).isGuest()) {
            injectFragment()
            adapter = DigitalMonthlyYearlyAdapter(clickListener)

            // Only start loading when no request is already running
            if (viewModel.pendingRequest?.isActive != true) {
                // A null pendingRequest also makes the check pass, so the first creation always
                // loads. If the view model outlives a recreated fragment while its request is
                // still active, no second load starts.
                viewModel.loadOrders(true, false)
            }
        }
    }

    override fun refreshData() {
    }

    override fun onResume() {
        super.onResume()
        val printLayoutManager = adapter
        // The list scrolls to the top only when an adapter exists and holds at least one item. A
        // null adapter (the guest case) or an empty one leaves the list untouched.
        if (printLayoutManager != null && printLayoutManager.items.size > 0) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun setupViews() {
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setItemAnimator(null)
        // Gives stateLayout references to both views so its state methods can reach them.
        binding.stateLayout.recyclerView = binding.recyclerView
        binding.stateLayout.swipeRefreshLayout = binding.swipeRefreshLayout
        binding.swipeRefreshLayout.setColorSchemeColors(
            *intArrayOf(ContextCompat.getColor(requireContext(), 2131099755)),
        )
        // The decoration is rebuilt here only when groups are already present, for example when a
        // new view is created while this fragment instance keeps its list.
        if (orders.isNotEmpty()) {
            refreshDecoration()
        }
    }

    override fun setupListeners() {
        // All three observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed. The index given to StateObserver is the only difference between them.
        viewModel.loadingStateExposed
            .observe(viewLifecycleOwner, StateObserver(this, 0))
        viewModel.combinedStateExposed
            .observe(viewLifecycleOwner, StateObserver(this, 1))
        viewModel.submitStateExposed
            .observe(viewLifecycleOwner, StateObserver(this, 2))
    }

    override fun setupObservers() {
        // Load-more and swipe-refresh both go through PagingAction, told apart by indices 0 and 1.
        binding.stateLayout.setOnLoadMore(PagingAction(this, 0))
        binding.stateLayout.setOnSwipeRefreshLayout(PagingAction(this, 1))
    }

    fun refreshDecoration() {
        val flattened = flattenOrders(orders)
        // The previous decoration is removed first, so only one HeaderItemDecoration is attached.
        // Otherwise each call would stack another one and draw the headers again.
        itemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
        // The provider receives the freshly flattened list. For example, groups A[a1,a2] and B[b1]
        // become a1 (header, A), a2 (A) and b1 (header, B).
        val newDeco = HeaderItemDecoration(
            resources.getDimensionPixelSize(2131166315),
            SectionHeaderProvider(flattened),
        )
        itemDecoration = newDeco
        binding.recyclerView.addItemDecoration(newDeco)
    }

    companion object {
        /** Appends [newOrders], joining the first group into the last one when their keys match. */
        @JvmStatic
        fun mergeOrders(
            fragment: OrdersFragment2,
            newOrders: java.util.ArrayList<DigitalMonthlyYearlyResponse.Order?>,
        ) {
            // Null groups are skipped. Example: the last existing group has key "A" with 2 items and the incoming list is
            // [A(1), B(2)]. Group A ends with 3 items and B is appended. Keys are compared
            // case-sensitively. Exceptions are printed, not rethrown.
            val orders = fragment.orders
            try {
                if (orders.size > 0 && newOrders.isNotEmpty()) {
                    // Kotlin's equals(other, ignoreCase) treats two nulls as equal, so a null
                    // first entry matches a last group whose key is null; it is then removed
                    // without adding any data.
                    if (orders[orders.size - 1].key.equals(newOrders[0]?.key, false)) {
                        val incomingData = newOrders[0]?.data
                        if (incomingData != null) {
                            // orEmpty() plus the incoming items builds a new list that replaces
                            // the field, so when the existing data is null, the group ends up
                            // holding just the incoming items.
                            orders[orders.size - 1].data = orders[orders.size - 1].data.orEmpty() + incomingData
                        }
                        // newOrders belongs to the caller and is changed here: its merged first
                        // entry is removed.
                        newOrders.removeAt(0)
                        if (newOrders.isNotEmpty()) orders.addAll(newOrders.filterNotNull())
                    } else {
                        orders.addAll(newOrders.filterNotNull())
                    }
                } else {
                    orders.addAll(newOrders.filterNotNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun showError(fragment: OrdersFragment2) {
            // Shows the same drawable and message ids that OrdersObserver uses for ApiError.
            fragment.binding.stateLayout.showMessageState(
                2131231047,
                message = fragment.getString(2132017759),
            )
        }

        /** Flattens the order groups; the first item of each group is marked as header. */
        @JvmStatic
        fun flattenOrders(
            orderList: java.util.ArrayList<DigitalMonthlyYearlyResponse.Order>,
        ): java.util.ArrayList<DigitalMonthlyYearlyResponse.Order.Data> {
            // Null groups' data and null items are skipped. isHeader and key are set on the same
            // item objects held in orders, not copies.
            val result = arrayListOf<DigitalMonthlyYearlyResponse.Order.Data>()
            try {
                for (order in orderList) {
                    val items = order.data
                    if (items != null) {
                        for ((idx, item) in items.withIndex()) {
                            if (item != null) {
                                // isHeader is reassigned on every call. After mergeOrders joins
                                // A(2) with A(1), the appended item gets index 2 and isHeader
                                // false.
                                item.isHeader = idx == 0
                                item.key = order.key
                                result.add(item)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // If an exception is thrown partway through, the items collected so far are
                // returned rather than an empty list.
                e.printStackTrace()
            }
            return result
        }
    }
}
