/*
 * Lists a signed-in user's digital receipts in a paged, swipe-to-refresh list, and shows a sign-in
 * group to guests instead. For non-guests only, onCreate handles injection, creates the adapter
 * and starts the first data load. setupViews hands the list and refresh layout to the binding's
 * layout, and setupListeners routes load-more, swipe and button events to the view model. Two
 * observers, told apart by an integer argument, receive the view model's state and error streams
 * for as long as the view exists.
 */
package com.alvozo.fragments.entries

import androidx.core.content.ContextCompat
import app.callbacks2.DigitalReceiptsClickListener
import app.callbacks2.DigitalReceiptsObserver
import app.callbacks2.HiltReceiptsFragmentBase
import com.alvozo.databinding.ReceiptsBinding
import app.account.DigitalReceiptViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apptentive.com.android.feedback.Apptentive
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.widget.ApiViewStateConstraintLayout
import app.adapters.DigitalReceiptAdapter
import extensions.hide
import app.session.UserProfileStore
import androidx.fragment.app.viewModels

class DigitalReceiptsFragment : HiltReceiptsFragmentBase<ReceiptsBinding>() {

    /**
     * Stays null for guests, because onCreate creates it on the member path only.
     */
    var adapter: DigitalReceiptAdapter? = null
    /** The receipt list's adapter, as the receipts observer names it. */
    val receiptAdapter: DigitalReceiptAdapter? get() = adapter

    /**
     * Set in setupViews on both the guest and member paths to the four view ids listed there. It
     * is empty until then.
     */
    var hiddenViewIds: List<Int> = emptyList()

    /**
     * Built when the fragment is constructed, so it exists before any view does.
     */
    val clickListener = DigitalReceiptsClickListener(this)
    val viewModel: DigitalReceiptViewModel by viewModels()

    override fun refreshData() {
        firebaseManager.logScreen("purchase_history", "DigitalReceiptsFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guests skip injection, adapter creation and the first load entirely.
        if (!(preference as UserProfileStore).isGuest()) {
            injectFragment()
            adapter = DigitalReceiptAdapter(clickListener)
            // Loading starts here, before any view exists. Results reach the screen once
            // setupObservers attaches to the view model's streams.
            viewModel.refreshData()
            trackScreen()
            Apptentive.engage("purchase_history_opened")
        }
    }

        override fun setupListeners() {
        // Calls the next-page loader held in the current view state. If there is no state yet, or
        // the state carries no loader, nothing happens.
        binding.layout.setOnLoadMore {
            viewModel.viewState.value?.loadNextPageFun?.invoke()
        }
        binding.button.setOnClickListener(clickListener)
        // The items are cleared before the reload so the list starts again from the first page
        // instead of adding new results after the old ones.
        binding.layout.setOnSwipeRefreshLayout {
            adapter?.clearItems()
            viewModel.refreshData()
        }
    }

    override fun setupObservers() {
        // Bound to viewLifecycleOwner, so both observers are removed when the view is destroyed
        // and added again for each new view.
        viewModel.brazeStateExposed.observe(viewLifecycleOwner, DigitalReceiptsObserver(this, 0))
        viewModel.profileErrorsExposed.observe(viewLifecycleOwner, DigitalReceiptsObserver(this, 1))
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).setToolbarTitle(
            getString(R.string.digital_receipts_tab_title),
            true
        )
        (requireActivity() as HomeActivity).updateHeaderVisibility(isShowMessage = false)
        (requireActivity() as HomeActivity).hideSheetContent()
        if (!(preference as UserProfileStore).isGuest()) {
            // Here the layout receives the list and the refresh layout, which its load-more and
            // swipe callbacks act on.
            binding.receiptsList.adapter = adapter
            binding.layout.recyclerView = binding.receiptsList
            binding.layout.swipeRefreshLayout = binding.refreshLayout
            binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(
                requireContext(),
                R.color.colorGreenApp
            ))
        } else {
            // Guests see only the sign-in group. The list and both refresh layouts are hidden.
            binding.group.visibility = View.VISIBLE
            binding.receiptsList.visibility = View.GONE
            binding.root.swipeRefreshLayout?.hide()
            binding.refreshLayout.hide()
        }
        hiddenViewIds = arrayListOf(
            R.id.progressIndicator,
            R.id.emptyOfferView,
            R.id.buttonLogin,
            R.id.textInsertMessage
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReceiptsBinding {
        // Required children are checked in a fixed order. id holds the one being tested, so the
        // exception names the first view that is absent.
        val view = layoutInflater.inflate(2131558541, null, false)
        var id = R.id.buttonLogin
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.buttonLogin)
        if (button != null) {
            val layout = view as ApiViewStateConstraintLayout
            id = R.id.textInsertMessage
            val group = ViewBindings.findChildViewById<Group>(view, R.id.textInsertMessage)
            if (group != null) {
                id = R.id.progressIndicator
                if ((ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.progressIndicator)) != null) {
                    id = 2131362877
                    val receiptsList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362877)
                    if (receiptsList != null) {
                        id = 2131362981
                        val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131362981)
                        if (refreshLayout != null) {
                            id = R.id.emptyOfferView
                            if ((ViewBindings.findChildViewById<MaterialTextView>(view, R.id.emptyOfferView)) != null) {
                                id = 2131363178
                                if ((ViewBindings.findChildViewById<View>(view, 2131363178)) != null) {
                                    // The root view is passed twice: once as the binding root and
                                    // once as the layout field used for paging and refresh.
                                    return ReceiptsBinding(layout, button, layout, group, receiptsList, refreshLayout)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
