/*
 * Routes single clicks on the Dralelio list screen by view id. Item views and the rules link
 * navigate with an action that fills arguments. The state layout button clears and reloads the
 * list. The marquee toggle and create-account button call into HomeActivity. It reads and changes
 * the fragment's public sweepstakes list, adapter, preference and view model, so it must be built
 * with the fragment whose views it is attached to.
 */
package app.dralelio

import android.view.View
import app.actions.BundleAction
import app.navigation.navigate
import app.listeners.SingleClickListener
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.DralelioListingResponse

class DralelioClickListener2(private val fragment: DralelioListFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        when (view.id) {
            // The clicked view's tag must hold the Dralelio, or the cast throws.
            R.id.checkbox, R.id.ivAvatar, R.id.btn_more -> {
                val tag = view.tag as DralelioListingResponse.Dralelio


                val viewModel = fragment.viewModel
                val hasParticipated = tag.hasParticipated

                val tcListener = BundleAction(4, tag, fragment)

                fragment.navigate(
                    2131362976,
                    2131361934,
                    tcListener
                )
            }

            // DralelioNavigationAction kind 0, when invoked with a Bundle, writes arg_from =
            // dralelio_rules into it.
            R.id.rules -> fragment.navigate(
                2131362976,
                2131361933,
                DralelioNavigationAction(0)
            )

            // Clearing sweepstakes along with the adapter matters. DralelioObserver2 drops
            // incoming entries whose id is already in sweepstakes, so a stale list would hide
            // reloaded rows. The store id passed to reload may be null.
            R.id.stateClDralelioLayout -> {
                fragment.sweepstakes.clear()
                fragment.adapter?.clearItems()
                fragment.adapter?.notifyDataSetChanged()
                fragment.viewModel.reload(fragment.preference.preferredStore?.id)
            }

            R.id.toggleMarquee -> {
                val callback = fragment.activity
                // A safe cast: if the fragment is detached, or its host is not a HomeActivity, the
                // click does nothing.
                val homeActivity = callback as? HomeActivity
                homeActivity?.toggleMarquee()
            }

            // Guests are sent to account creation. Signed-in users get the list scrolled to the top
            // when the adapter has items, and are then navigated.
            R.id.createAccount -> if (!fragment.preference.isGuest()) {
                val adapter = fragment.adapter
                if (adapter != null) {
                    if (adapter.listItems.size > 0) {
                        fragment.binding.recyclerView.scrollToPosition(0)
                    }
                }

                // Kind 1 puts CAME_FROM = change_locator and product_type = Sweepstakes into the
                // Bundle it is given.
                fragment.navigate(
                    2131362976,
                    2131361932,
                    DralelioNavigationAction(1)
                )
            } else  {
                // Unlike the marquee branch, this is a hard cast, so it throws if the fragment is
                // detached or hosted by another activity.
                val activity = fragment.requireActivity()
                val homeActivity = activity as HomeActivity
                homeActivity.openCreateAccount()
            }

            else -> Unit
        }
    }
}
