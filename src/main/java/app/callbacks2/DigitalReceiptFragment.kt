/*
 * Shows the signed-in user's digital receipts in a recycler view fed by DigitalReceiptViewModel,
 * and shares a ProfileViewModel with the host activity. onCreate builds the adapter and starts the
 * first load only for non-guest users, so for guests the adapter stays null. Load-more and
 * swipe-refresh gestures from the state layout, and three view model streams, are wired through
 * ReceiptCallback and OrdersObserver, each told apart by an integer kind. ReceiptClickListener
 * handles taps.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.DigitalReceiptViewModel
import app.account.ProfileViewModel
import app.adapters.DigitalReceiptAdapter
import com.alvozo.R
import com.alvozo.databinding.HomeFragmentReceiptBinding

class DigitalReceiptFragment : HiltDepsFragmentBase<HomeFragmentReceiptBinding>()
{
    // ==================== FIELDS ====================
    private val _ownerProvider = ReceiptOwnerProvider(this,3)
    /**
     * Kind 3 falls through to the else branch of ReceiptOwnerProvider, so this lazy yields the
     * fragment itself; NONE mode skips synchronisation, so it must only be read from one thread.
     */
    private val _ownerLazy =
        lazy(LazyThreadSafetyMode.NONE) { _ownerProvider() }

    @Suppress("UNCHECKED_CAST")
    val viewModel by ViewModelLazy(
        DigitalReceiptViewModel::class,
        ViewModelStoreSupplier(_ownerLazy, 4) as () -> ViewModelStore,
        DefaultFactoryLambda(2,this,_ownerLazy) as () -> ViewModelProvider.Factory,
        ViewModelStoreSupplier(_ownerLazy, 5) as () -> CreationExtras,
    )
    var adapter: DigitalReceiptAdapter? = null

    /**
     * Store, factory and creation extras all come from requireActivity() through kinds 0, 2 and 1,
     * so this instance is scoped to the activity, and touching it before the fragment is attached
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    val sharedViewModel by ViewModelLazy(
        ProfileViewModel::class,
        ReceiptOwnerProvider(this,0) as () -> ViewModelStore,
        ReceiptOwnerProvider(this,2) as () -> ViewModelProvider.Factory,
        ReceiptOwnerProvider(this,1) as () -> CreationExtras
    )

    val clickListener = ReceiptClickListener(this)

    // ==================== LIFECYCLE ====================
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Guests skip injection, adapter creation and loading, so the adapter stays null for them.
        if (!preference.isGuest())
        {
            injectFragment()
            adapter = DigitalReceiptAdapter(clickListener)
            viewModel.loadOrders()
        }
    }

    override fun onResume()
    {
        super.onResume()
        // A null adapter counts as zero items, so guests and empty lists never scroll.
        if ((adapter?.itemCount ?: 0) > 0)
        {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun refreshData()
    {
    }

    // ==================== SETUP ====================
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HomeFragmentReceiptBinding.inflate(layoutInflater)

    override fun setupListeners()
    {
        binding.stateLayout.setOnLoadMore(ReceiptCallback(this, 0))
        binding.stateLayout.setOnSwipeRefreshLayout(ReceiptCallback(this, 1))
    }

    override fun setupObservers()
    {
        viewModel.ordersState.observe(viewLifecycleOwner, OrdersObserver(this, 0))
        viewModel.ordersStateExposed.observe(viewLifecycleOwner, OrdersObserver(this, 1))
        viewModel.pendingState.observe(viewLifecycleOwner, OrdersObserver(this, 2))
    }

    override fun setupViews()
    {
        binding.recyclerView.adapter = adapter
        binding.stateLayout.recyclerView = binding.recyclerView
        binding.stateLayout.swipeRefreshLayout = binding.swipeRefresh
        binding.swipeRefresh.setColorSchemeColors(
            *intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.color_s)
            )
        )
    }
}
