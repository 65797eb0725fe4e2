/*
 * Filters a content-card update down to digital coupon cards, makes each one non-dismissible and
 * returns them for display. The library's default handler produces the full card list first, and
 * this class keeps only matching cards. As a side effect it sets the pager background to one of
 * two colors, depending on whether any such card remains.
 */
package app.clicks

import android.os.Parcel
import com.alvozo.databinding.DigitalOffersBinding
import app.util.CollectionUtils
import androidx.core.content.ContextCompat
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.alvozo.fragments.coupons.DigitalOffersFragment

class DigitalOffersCardUpdateHandler(@JvmField val fragment: DigitalOffersFragment): IContentCardsUpdateHandler {

    override fun describeContents(): Int {
        return 0; 
    }

    override fun handleCardUpdate(event: ContentCardsUpdatedEvent): MutableList<Card> {
        val allCards = DefaultContentCardsUpdateHandler().handleCardUpdate(event)
        val across = ArrayList<Card>()
        for (card in allCards) {
            // Cards with no feed_type extra, or with any other value, are dropped.
            if (card.extras.containsKey("feed_type") && "digital_coupon" == card.extras["feed_type"]) {
                across.add(card)
            }
        }
        val across2 = CollectionUtils.toArrayList(across)
        for (card in across2) {
            card.isDismissibleByUser = false
        }

        (fragment.binding as DigitalOffersBinding).pagerContainer.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), if (across2.isEmpty()) 2131099762 else 2131099752))
        return across2
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

    }

}
