/*
 * Shows the list of Dralelio entries. onCreate builds the adapter, and setupViews attaches it
 * along with the recycler and swipe refresh to the state layout. setupObservers then routes
 * view-model output to DralelioObserver2, which fills the adapter. The sweepstakes list mirrors
 * the entries added to the adapter and is used to skip duplicate ids, so every reload path clears
 * both together. Guest users never start a load here and see the empty state instead.
 */
package app.dralelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.account.DralelioViewModel
import app.adapters.DralelioListAdapter
import com.alvozo.databinding.DralelioListBinding
import extensions.hide
import app.clicks.FragmentResultListener as FragmentResultAction
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.DralelioListingResponse
import com.alvozo.widget.ApiViewStateConstraintLayout

class DralelioListFragment : HiltDralelioMainFragment<DralelioListBinding>() {
    val viewModel: DralelioViewModel by viewModels()
    /**
     * Holds nullable entries in the order they were added. DralelioObserver2 appends to it in step
     * with the adapter, and the click listeners empty it before each reload.
     */
    val sweepstakes = arrayListOf<DralelioListingResponse.Dralelio?>()
    /**
     * Assigned in onCreate; it starts null, so callers use safe calls.
     */
    var adapter: DralelioListAdapter? = null
    val clickListener = DralelioClickListener2(this)
    val refreshListener = DralelioRefreshClickListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = DralelioListAdapter(
            clickListener,
            requestManager
        )
        // Only signed-in users load on create. The list is emptied first so the observer's
        // duplicate-id filter starts from nothing.
        if (!preference.isGuest()) {
            sweepstakes.clear()
            viewModel.reload(preference.preferredStore?.id)
        }
    }

    override fun refreshData() {
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.stateLayout.apply {
            recyclerView = binding.recyclerView
            swipeRefreshLayout = binding.swipeRefresh
        }
        binding.swipeRefresh.run {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), 2131099755))
        }
        // Guests get the empty state with both swipe-refresh references hidden, so they have no
        // pull-to-load.
        if (preference.isGuest()) {
            showEmptyState()
            binding.stateLayout.swipeRefreshLayout?.apply { hide() }
            binding.swipeRefresh.apply { hide() }
        }
        // When no entries are stored, the adapter is cleared and the empty state shown until data
        // arrives. When sweepstakes is not empty, the adapter built in onCreate keeps its items
        // across view recreation.
        if (sweepstakes.isEmpty()) {
            resetList()
        }
    }

    override fun setupListeners() {
        // DralelioTabRequestAction kind 0 handles load-more, and kind 1 handles swipe refresh.
        binding.stateLayout.setOnLoadMore(DralelioTabRequestAction(this, 0))
        binding.stateLayout.setOnSwipeRefreshLayout(DralelioTabRequestAction(this, 1))
        (activity as HomeActivity).sheetBinding?.storeContainer?.setOnClickListener(clickListener)
        (activity as HomeActivity).sheetBinding?.tvStoreName?.setOnClickListener(
            clickListener
        )
    }

    override fun setupObservers() {
        setFragmentResultListener(
            "dralelio_api_call",
            FragmentResultAction(
                this,
                11
            )
        )
        // Both observers are bound to viewLifecycleOwner, so they stop with the view. Kind 0 turns
        // fetchCounts values into a message. Kind 1 drives the list from the ApiResult states of
        // itemsExposed.
        viewModel.fetchCounts.observe(viewLifecycleOwner, DralelioObserver2(0, this))
        viewModel.itemsExposed.observe(viewLifecycleOwner, DralelioObserver2(1, this))
    }

    fun showEmptyState() {
        binding.stateLayout.showInfoView(
            icon = 2131231491,
            message = getString(2132017857),
            buttonText = 2132017290,
            buttonListener = clickListener,
            hideRefresh = false
        )
    }

    fun resetList() {
        adapter?.clearItems()
        showEmptyState()
    }

    override fun createBinding(
        inflate: LayoutInflater,
        parent: ViewGroup?
    ): DralelioListBinding {
        // Inflates with no parent, then looks up both required children in turn. id always holds
        // the lookup that is about to fail, so the exception names the missing view.
        val view = layoutInflater.inflate(2131558563, null, false)
        val layout = view as ApiViewStateConstraintLayout
        var id = 2131362889
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362889)
        if (recyclerView != null) {
            id = 2131362981
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131362981)
            if (swipeRefresh != null) {
                return DralelioListBinding(layout, layout, recyclerView, swipeRefresh)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
