/*
 * Shows the digital offers screen, split by sessionManager's guest flag: guests get the guest
 * sign-up views with pull-to-refresh disabled, while signed-in users get a Braze
 * ContentCardsFragment placed in frameContainer. For signed-in users, updateView also wires the
 * Braze card update handler and action listener. It then asks brazeManager for a card refresh when
 * the last update is more than 60 seconds old. observeViewModel forwards the change_locator
 * fragment result and the view model's loading and error streams to helper objects tagged 0 and 1.
 * bindClickListeners sends taps on the drawer header and the sign-up button to one
 * RetryClickListener.
 */
package com.alvozo.home.ui.fragments.coupons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import com.bumptech.glide.b_2
import com.alvozo.R
import com.alvozo.base.viewmodel.DigitalReceiptViewModel
import com.alvozo.home.ui.activities.HomeActivity
import databinding.FragmentDigitalOffersBinding
import ui.BaseFragmentWithBinding
import ui.ContentCardsActionListener
import ui.ContentCardsUpdateListener
import ui.LocatorChangeListener
import ui.RetryClickListener
import ui.ViewModelObserver
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class DigitalOffersFragment : BaseFragmentWithBinding<FragmentDigitalOffersBinding>() {
    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment instance.
     */
    private val viewModel: DigitalReceiptViewModel by viewModels()
    var guestIds: List<Int> = emptyList()
    val onRetryClickListener = RetryClickListener(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b_2.e(requireActivity())
        initialize()
    }

    override fun updateView() {
        (requireActivity() as HomeActivity).updateBottomSheetViews(isIncludeDisconnect = true)
        (requireActivity() as HomeActivity).setUserName(getString(R.string.lbl_menu_digital_offers))
        (requireActivity() as HomeActivity).refreshMenu()
        // Ids of the guest-only views, rebuilt on every updateView.
        guestIds = listOf(R.id.ivGuestLogo,R.id.tvLblGuestHeading,R.id.btnSignUp,R.id.groupGuestUser)

        // Guests see the guest group and not the list; the signed-in branch below later hides the
        // list as well.
        binding().groupGuestUser.isVisible = sessionManager().isGuestUser
        binding().rvDiscount.isVisible = !sessionManager().isGuestUser

        if (sessionManager().isGuestUser) {
            // The root's own swipeRefreshLayout, if it has one, is stopped and disabled too, so
            // guests cannot pull to refresh.
            binding().root.swipeRefreshLayout?.let {
                it.isRefreshing = false
                it.isEnabled = false
            }
            binding().swipeRefresh.isRefreshing = false
            binding().swipeRefresh.isEnabled = false
        } else {
            binding().btnSignUp.isVisible = false
            binding().clRoot.setRecyclerView(binding().rvDiscount)
            binding().clRoot.setSwipeRefreshLayout(binding().swipeRefresh)
            val color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            binding().swipeRefresh.setColorSchemeColors(color)
        }


        // Conditional Braze call based on user type
        if (!sessionManager().isGuestUser) {
            // These overwrite the visibility set above, so for signed-in users only the content
            // cards in frameContainer show.
            binding().swipeRefresh.isVisible = false
            binding().rvDiscount.isVisible = false
            // Initialize the content card listener
            val updateHandler = ContentCardsUpdateListener(this)
            // The action listener is set on the BrazeContentCardsManager singleton, so it applies
            // beyond this fragment until another is set.
            BrazeContentCardsManager.getInstance().setContentCardsActionListener(ContentCardsActionListener(this))

            // Attach Braze's ContentCardsFragment
            val contentCardsFragment = ContentCardsFragment()
            contentCardsFragment.setContentCardUpdateHandler(updateHandler)
            val ft: FragmentTransaction = childFragmentManager.beginTransaction()
            // replace swaps out any cards fragment already in frameContainer, so repeated
            // updateView calls do not stack copies.
            ft.replace(R.id.frameContainer, contentCardsFragment)
            ft.commit()


            val contentCardsLastUpdatedInSecondsFromEpoch: Long =
                brazeManager().getContentCardsLastUpdatedInSecondsFromEpoch()

            val dateFormat: DateFormat =
                SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)

            dateFormat.timeZone = TimeZone.getDefault()
            var lastContentCardUpdateSeconds = ""
            try {
                val formattedTimestamp: String =
                    dateFormat.format(Date(contentCardsLastUpdatedInSecondsFromEpoch * 1000))

                // Formatting and reparsing both instants through the same second-level pattern
                // drops their milliseconds, so the difference is in whole seconds; for example, an
                // update 90 seconds ago gives 90000 ms and "90".
                val startDate: Date? = dateFormat.parse(formattedTimestamp)

                val trueEndDate = Date()
                val endDate: Date? = dateFormat.parse(dateFormat.format(trueEndDate))

                var difference: Long = (endDate?.time ?: 0) - (startDate?.time ?: 0)

                val seconds = TimeUnit.MILLISECONDS.toSeconds(difference)
                lastContentCardUpdateSeconds = "$seconds"
            } catch (exception: java.lang.Exception) {

            }

            // Only an age above 60 seconds requests a refresh; exactly 60 does not.
            if (lastContentCardUpdateSeconds.toInt() > 60) {
                brazeManager().requestContentCardsRefresh()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDigitalOffersBinding = FragmentDigitalOffersBinding.inflate(layoutInflater)


    override fun observeViewModel() {
        // The result key "change_locator" must match the key used by whichever fragment sets that
        // result.
        setFragmentResultListener("change_locator", LocatorChangeListener(this, 0))

        viewModel.loadingEvent.observe(this@DigitalOffersFragment, ViewModelObserver(this, 0))

        viewModel.errorState.observe(this, ViewModelObserver(this, 1))

    }

    /**
     * Fills clRoot with the no-offers drawable and its two texts.
     */
    fun showEmptyState() {
        binding().clRoot.setEmptyState(
            R.drawable.ic_empty_digital_coupon,
            emptyDesc = getString(R.string.no_record_found_digital_offers),
            desc = getString(R.string.no_results_digital_offers_desc),
        )
    }

    override fun bindClickListeners() {
        (activity as HomeActivity).drawerHeaderViews?.container?.setOnClickListener(
            onRetryClickListener
        )
        // The sign-up button shares the drawer header's RetryClickListener instance.
        binding().btnSignUp.setOnClickListener(onRetryClickListener)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
