/*
 * Shows the notification list inside HomeActivity, and picks one of two setups from the value of
 * preference.isLoggedIn(). When isLoggedIn() is false, onCreate starts a view-model refresh and
 * builds NotificationAdapter. setupViews then attaches that adapter with load-more,
 * pull-to-refresh and swipe handling. When isLoggedIn() is true, setupViews instead shows a
 * GuestNotificationAdapter filled from notificationGuestList and turns refreshing off. The sign-up
 * button, the activity's store sheet and the empty-state button all send clicks to one
 * ActionClickListener, and the three view-model states feed indexed ObserverAdapter instances.
 */
package com.alvozo.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.model.response.notificationGuestList
import viewmodel.NotificationViewModel
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentNotificationBinding
import app.adapters.GuestNotificationAdapter
import app.adapters.NotificationAdapter
import app.fragments.ActionClickListener
import app.base.BaseFragment
import app.fragments.LoadMoreListener
import app.fragments.NotificationSwipeCallback
import app.fragments.ObserverAdapter

class NotificationFragment : BaseFragment<FragmentNotificationBinding>() {


    /**
     * Built in onCreate only when isLoggedIn() is false, so it stays null otherwise and every use
     * goes through a safe call.
     */
    private var notificationAdapter:NotificationAdapter?=null
    /**
     * Created in setupViews only on the isLoggedIn() true branch, and replaced with a new one each
     * time that view is set up.
     */
    private var guestAdapter:GuestNotificationAdapter?=null
    /**
     * Bound to the activity in onCreate, before the adapter that takes it is built.
     */
    private lateinit var glideRequestManager: RequestManager

    private val viewModel by viewModels<NotificationViewModel>()
    private val onClickListener = ActionClickListener(this)

    override fun setupListeners() {
        // Index 0 marks load-more and 1 marks pull-to-refresh, so one listener class serves both
        // gestures.
        binding.clRootNotification.setOnLoadMore(LoadMoreListener(this, 0))
        binding.clRootNotification.setOnSwipeRefreshLayout(
            LoadMoreListener(
                this,
                1
            )
        )
        (activity as HomeActivity).sheetBinding?.storeContainer?.setOnClickListener(
            onClickListener
        )
        binding.btnSignUp.setOnClickListener(onClickListener)

    }

    override fun setupObservers() {
        // The three states share one observer class, told apart by index. The view is the owner,
        // so these observers last for one view's life.
        viewModel.offersState.observe(viewLifecycleOwner, ObserverAdapter(this, 0))
        viewModel.uploadState.observe(viewLifecycleOwner, ObserverAdapter(this, 1))
        viewModel.refreshState.observe(viewLifecycleOwner, ObserverAdapter(this, 2))

    }

    override fun refreshData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glideRequestManager = Glide.with(requireActivity())
        // The refresh and adapter happen once per fragment instance rather than per view, so the
        // adapter outlives view recreation and setupViews reattaches it.
        if (!preference.isLoggedIn()){
            viewModel.refresh()
            notificationAdapter = NotificationAdapter(onClickListener, glideRequestManager)

        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNotificationBinding {
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        // Every required child view must be present, otherwise binding fails with its resource name
        var id = R.id.btnSignUp
        val btnSignUp = ViewBindings.findChildViewById<View>(view, R.id.btnSignUp) as AppCompatButton?
        if (btnSignUp != null) {
            val root = view as ApiViewStateConstraintLayout
            id = R.id.rvNotification
            val rvNotification = ViewBindings.findChildViewById<View>(view, R.id.rvNotification) as RecyclerView?
            if (rvNotification != null) {
                id = R.id.swipeRefresh
                val swipeRefresh = ViewBindings.findChildViewById<View>(view, R.id.swipeRefresh) as SwipeRefreshLayout?
                if (swipeRefresh != null) {
                    // The inflated root is passed in both the first and third positions, so those
                    // two binding fields refer to the same layout.
                    return FragmentNotificationBinding(root, btnSignUp, root, rvNotification, swipeRefresh)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).updateHeaderVisibility(true)
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.notification), true)
        (requireActivity() as HomeActivity).hideSheetContent()
        if (preference.isLoggedIn()) {
            binding.btnSignUp.visibility = View.VISIBLE
            // Both the root layout's own refresh view, which may be null, and the bound
            // swipeRefresh are stopped before being disabled, so no spinner stays visible.
            binding.root.swipeRefreshLayout?.apply {
                isRefreshing = false
                isEnabled = false
            }
            binding.swipeRefresh.apply {
                isRefreshing = false
                isEnabled = false
            }
            guestAdapter = GuestNotificationAdapter(onClickListener)
            binding.rvNotification.adapter = guestAdapter
            guestAdapter?.setItems(notificationGuestList)

        }else{
            binding.btnSignUp.visibility = View.GONE
            binding.rvNotification.adapter = notificationAdapter
            binding.clRootNotification.apply {
                setRecyclerView(binding.rvNotification)
                setSwipeRefreshLayout(binding.swipeRefresh)
            }
            binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            // One callback object acts as both the raw touch listener and the ItemTouchHelper
            // callback, and it receives the RecyclerView before either is wired.
            val swipeHandler = NotificationSwipeCallback(this,requireContext())
            swipeHandler.recyclerView = binding.rvNotification
            binding.rvNotification.setOnTouchListener(swipeHandler.touchListener)
            ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.rvNotification)
            // A null adapter counts as zero items, so in that case the store sheet is hidden
            // rather than shown.
            if ((notificationAdapter?.items?.size ?: 0) > 0) {
                (activity as HomeActivity).showSheetContent()

            }else{
                (activity as HomeActivity).sheetBinding?.storeContainer?.visibility= View.GONE
            }
        }

    }

    fun showEmptyState() {
        // The retry button reuses the same ActionClickListener as the other clicks.
        binding.clRootNotification.showState(R.drawable.ic_empty_notifications,
            title = getString(R.string.no_notification_found),
            description = getString(R.string.no_notification_desc),
            buttonText = R.string.button_try_again,
            clickListener = onClickListener
        )
    }

    companion object {
        /**
         * Needs an attached fragment with a live view, because requireActivity throws otherwise
         * and showEmptyState reads the binding. Clearing is skipped when no adapter was built.
         */
        fun resetNotifications(fragment: NotificationFragment) {
            (fragment.requireActivity() as HomeActivity).sheetBinding?.storeContainer?.visibility =
                View.GONE
            fragment.notificationAdapter?.clear()
            fragment.showEmptyState()
        }
    }

}
