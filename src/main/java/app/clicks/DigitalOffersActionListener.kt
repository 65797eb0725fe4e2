/*
 * Sends a tapped content card's URL through the fragment's deep-link manager and refreshes the
 * card feed after a card is dismissed, on top of the library's default card handling.
 */
package app.clicks

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.navigation.DeepLinkSource
import com.braze.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.DefaultContentCardsActionListener
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.coupons.DigitalOffersFragment

class DigitalOffersActionListener(@JvmField val fragment: DigitalOffersFragment) : DefaultContentCardsActionListener() {

    override fun onContentCardClicked(context: Context, card: Card, action: IAction?): Boolean {
        // Routing happens only when the fragment is at least STARTED, and it needs the activity to
        // be a HomeActivity; in every case the default handler still runs and its result is
        // returned.
        if (fragment.lifecycle.currentState >= Lifecycle.State.STARTED) {
            fragment.deeplinkManager.route(fragment.requireActivity(), DeepLinkSource.Braze,
                (fragment.requireActivity() as HomeActivity).navController, card.url.toString());
        }
        return super.onContentCardClicked(context, card, action)
    }

    override fun onContentCardDismissed(context: Context, card: Card) {
        super.onContentCardDismissed(context, card)
        fragment.brazeManager.refresh()
    }
}
