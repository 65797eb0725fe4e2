/*
 * Shows the digital-offers screen. Guests see a sign-in group, while signed-in users get a child
 * content-cards list whose card updates and card actions go to handlers built around this
 * fragment. The work is split across hooks: onCreate logs the opening, and onStart and onStop turn
 * FLAG_SECURE on and off. setupViews picks the guest or member path and may trigger a content-card
 * refresh, and setupObservers lets another fragment show or hide the sign-in group through a
 * fragment result. createBinding checks each required child view before it builds the binding.
 */
package com.alvozo.fragments.coupons

import app.base.BaseFragment
import app.clicks.DigitalOffersActionListener
import app.clicks.DigitalOffersCardUpdateHandler
import app.clicks.OnClickHandler
import com.alvozo.databinding.DigitalOffersBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import com.braze.Braze
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.widget.ApiViewStateConstraintLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import apptentive.com.android.feedback.Apptentive
import app.session.UserProfileStore
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.setFragmentResultListener

class DigitalOffersFragment : BaseFragment<DigitalOffersBinding>() {

    /**
     * One handler instance is shared by the bottom sheet's store container, its store-name text
     * and the binding's button, so all three clicks reach the same object.
     */
    val clickListener = OnClickHandler(this, 0)

    // Toggles FLAG_SECURE on the host window
    fun setSecureFlag(secure: Boolean) {
        // FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays. It
        // applies to the whole activity window, not just this fragment's views. When the fragment
        // is detached, activity is null and neither branch does anything.
        if (secure) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
        // Both analytics events share one name and fire once per fragment creation, not once per
        // view creation.
        Apptentive.engage("digital_offer_opened")
        branchManager.logEvent(requireContext(), "digital_offer_opened")
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the flag is set only while this fragment is started. Stopping
        // this fragment clears the flag for the whole window.
        setSecureFlag(true)
    }

    override fun onStop() {
        super.onStop()
        setSecureFlag(false)
    }

    override fun refreshData() {
        firebaseManager.logScreen("digital_offers", "DigitalOffersFragment")
    }

    override fun setupListeners() {
        (activity as HomeActivity).sheetBinding?.storeContainer?.setOnClickListener(
            clickListener
        )
        (activity as HomeActivity).sheetBinding?.tvStoreName?.setOnClickListener(
            clickListener
        )
        binding.button.setOnClickListener(clickListener)
    }

    override fun setupObservers() {
        // Bundle.getBoolean returns false when the key is absent, so a result without that key
        // hides the group.
        setFragmentResultListener("change_locator") { _, bundle ->
            binding.group.visibility =
                if (bundle.getBoolean("change_locator")) View.VISIBLE else View.GONE
        }
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        (requireActivity() as HomeActivity).setToolbarTitle(
            getString(R.string.digital_home_title),
            true,
        )
        (requireActivity() as HomeActivity).showSheetContent()
        // The group shows for guests only. The member branch below builds the cards list instead.
        binding.group.visibility =
            if ((preference as UserProfileStore).isGuest()) View.VISIBLE else View.GONE
        if (!(preference as UserProfileStore).isGuest()) {
            val callbackCardCampaign = DigitalOffersCardUpdateHandler(this)

            // The manager is reached through a process-wide singleton instance, so this assignment
            // replaces whatever action listener was set before.
            BrazeContentCardsManager.instance
                .contentCardsActionListener = DigitalOffersActionListener(this)
            val contentCardsFragment = ContentCardsFragment()
            contentCardsFragment.setContentCardUpdateHandler(callbackCardCampaign)

            // replace removes any cards fragment already in pagerContainer, so running setupViews
            // again does not stack copies.
            childFragmentManager.beginTransaction()
                .replace(R.id.pagerContainer, contentCardsFragment)
                .commit()

            // Braze reports this time in seconds, which is why it is multiplied by 1000 when
            // building a Date.
            val time = Braze.getInstance(requireContext())
                .getContentCardsLastUpdatedInSecondsFromEpoch()
            val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getDefault()
            var differenceInSeconds = ""
            try {
                // Formatting and reparsing both instants at second precision drops milliseconds.
                // For example, 10:00:00.900 becomes 10:00:00, so the difference is a whole number
                // of seconds in the device time zone.
                val past = dateFormat.parse(dateFormat.format(Date(time * 1000)))
                val now = dateFormat.parse(dateFormat.format(Date()))
                val difference = (now?.time ?: 0L) - (past?.time ?: 0L)
                differenceInSeconds = TimeUnit.MILLISECONDS.toSeconds(difference).toString()
            } catch (e: Exception) {
            }

            // Example: cards last updated at 12:00:00 with the time now 12:01:30 give 90, so the
            // refresh runs. A gap of 45 seconds skips it.
            if (Integer.parseInt(differenceInSeconds) > 60) {
                brazeManager.refresh()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DigitalOffersBinding {
        // The layout is inflated without a parent, then each required child is looked up in turn.
        // id holds the view being checked, so the exception names the first one that is absent.
        val view = layoutInflater.inflate(2131558540, null, false)
        var id = R.id.buttonLogin
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.buttonLogin)
        if (button != null) {
            val root = view as ApiViewStateConstraintLayout
            id = R.id.pagerContainer
            val pagerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.pagerContainer)
            if (pagerContainer != null) {
                id = R.id.textInsertMessage
                val group = ViewBindings.findChildViewById<Group>(view, R.id.textInsertMessage)
                if (group != null) {
                    id = R.id.progressIndicator
                    // progressIndicator and emptyOfferView must exist, but neither is kept in the
                    // binding.
                    if ((ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.progressIndicator)) != null) {
                        id = R.id.emptyOfferView
                        if ((ViewBindings.findChildViewById<MaterialTextView>(view, R.id.emptyOfferView)) != null) {
                            return DigitalOffersBinding(root, button, pagerContainer, group)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
