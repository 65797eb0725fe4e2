/*
 * Shows a signed-in user's digital receipts in a list with pull-to-refresh and load-more, or a
 * guest sign-up panel when the session is a guest. onCreate builds the adapter and starts the
 * first load only for non-guest sessions. setupViews repeats the same guest check to either attach
 * that adapter or show the guest views. Refresh and load-more events from the state layout go
 * through the view model's refresh and loadData. The two view-model streams are watched by
 * ReceiptsObserver instances, told apart by the integer passed in.
 */
package com.alvozo.home.ui.fragments.entries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.d_2
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.DigitalReceiptViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import ma.FragmentDigitalReceiptsBinding
import oa.DigitalReceiptsAdapter
import qa.BaseBindingFragment
import qa.ReceiptClickListener
import qa.ReceiptsObserver

class DigitalReceiptsFragment :
    BaseBindingFragment<FragmentDigitalReceiptsBinding>() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    private val viewModel by viewModels<DigitalReceiptViewModel>()
    /**
     * Stays null for guest sessions; it is attached to the list in setupViews only under the same
     * non-guest check, so the two checks must stay in step.
     */
    private var adapter: DigitalReceiptsAdapter? = null

    /**
     * One listener instance is given to the adapter and also set on the guest sign-up button.
     */
    private val clickListener = ReceiptClickListener(this)

    override fun bindListeners() {
        binding.stateLayout.setOnLoadMore {
            loadData()
        }

        binding.btnSignUp.setOnClickListener(clickListener)

        // A pull-to-refresh first resets the view model with refresh and then loads again, the
        // same order onCreate uses for the first load.
        binding.stateLayout.setOnSwipeRefreshLayout {
            viewModel.refresh()
            loadData()
        }
    }

    override fun observeViewModel() {
        // Both observers use the fragment itself as lifecycle owner; the second argument, 0 or 1,
        // is what tells the two ReceiptsObserver instances apart.
        viewModel.detailState.observe(this, ReceiptsObserver(this, 0))
        viewModel.receiptsState.observe(this, ReceiptsObserver(this, 1))
    }

    /**
     * Ids of the guest-only views, filled at the end of setupViews for guest and non-guest
     * sessions alike.
     */
    private var guestViewIds = listOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.bumptech.glide.b_2.e(requireActivity())
        if (!sessionManager.isGuestUser()) {
            adapter = DigitalReceiptsAdapter(clickListener)
            viewModel.refresh()
            loadData()
        }
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).bottomSheetViews?.titleView?.text =
            getString(R.string.lbl_menu_digital_receipts)
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        (requireActivity() as HomeActivity).hideLoadingView()

        if (!sessionManager.isGuestUser()) {
            binding.rvDigitalReceipts.adapter = adapter
            binding.stateLayout.run {
                setRecyclerView(binding.rvDigitalReceipts)
                setSwipeRefreshLayout(binding.swipeRefresh)
                binding.swipeRefresh.setColorSchemeColors(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
            }
        } else {
            binding.groupGuestUser.visibility = View.VISIBLE
            binding.rvDigitalReceipts.visibility = View.GONE
            // The state layout's own swipeRefreshLayout reference, when set, and the bound
            // swipeRefresh view are both stopped and disabled, so a guest cannot start a refresh.
            binding.root.swipeRefreshLayout?.run {
                isRefreshing = false
                isEnabled = false
            }
            binding.swipeRefresh.isRefreshing = false
            binding.swipeRefresh.isEnabled = false
        }
        guestViewIds = arrayListOf(
            R.id.ivGuestLogo,
            R.id.tvLblGuestHeading,
            R.id.btnSignUp,
            R.id.groupGuestUser,
        )
    }

    // Binds the inflated layout, failing on the first required view that is missing.
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_digital_receipts, null, false)
        // id always holds the view currently being looked up, so when a lookup returns null the
        // exception below names that view; for example, if rvDigitalReceipts is absent, id is
        // R.id.rvDigitalReceipts when the nested checks fall through.
        var id = R.id.btnSignUp
        val btnSignUp = d_2.l(view, R.id.btnSignUp) as AppCompatButton?
        if (btnSignUp != null) {
            // The inflated root itself is the state layout and is passed to the binding twice, as
            // root and as stateLayout.
            val stateLayout = view as ApiViewStateConstraintLayout
            id = R.id.groupGuestUser
            val groupGuestUser = d_2.l(view, R.id.groupGuestUser) as Group?
            if (groupGuestUser != null) {
                id = R.id.ivGuestLogo
                // ivGuestLogo, tvLblGuestHeading and view are only checked for presence and are
                // not kept in the binding.
                if ((d_2.l(view, R.id.ivGuestLogo) as AppCompatImageView?) != null) {
                    id = R.id.rvDigitalReceipts
                    val rvDigitalReceipts = d_2.l(view, R.id.rvDigitalReceipts) as RecyclerView?
                    if (rvDigitalReceipts != null) {
                        id = R.id.swipeRefresh
                        val swipeRefresh = d_2.l(view, R.id.swipeRefresh) as SwipeRefreshLayout?
                        if (swipeRefresh != null) {
                            id = R.id.tvLblGuestHeading
                            if ((d_2.l(view, R.id.tvLblGuestHeading) as MaterialTextView?) != null) {
                                id = R.id.view
                                if (d_2.l(view, R.id.view) != null) {
                                    return FragmentDigitalReceiptsBinding(
                                        stateLayout,
                                        btnSignUp,
                                        stateLayout,
                                        groupGuestUser,
                                        rvDigitalReceipts,
                                        swipeRefresh
                                    )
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
