/*
 * Binds product search hits into cards for a carousel. With three or more hits it reports
 * Int.MAX_VALUE items and maps each position back onto the list by modulo, so scrolling seems
 * endless. onCreateViewHolder checks every required view of item_product_new_carousel before
 * building a CardHolder. onBindViewHolder fills the image, price, name and save-up-to badge from
 * the hit's document and stores that document in the card's tag.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.databinding.CardItemBinding as ProductItemBinding
import app.utils.ContextUtils
import app.image.loadImage
import app.listeners.SingleClickListener
import extensions.inflate
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.RequestManager
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.ProductResponse
import com.alvozo.utils.common.CustomImageView

/**
 * When requestManager is null no image load starts, and the image view keeps what it showed
 * before.
 */
class ProductCarouselAdapter constructor(
    val models:ArrayList<ProductResponse.Hit>,
    @JvmField val clickListener: SingleClickListener,
    val requestManager: RequestManager?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item count: 1 model gives 1 item, 2 models give 4, and three or more give Int.MAX_VALUE. An
     * empty list gives no items.
     */
    override fun getItemCount() = when(models.size) {
        0 -> 0
        1 -> 1
        // The four positions map to indexes 0, 1, 0, 1 through the modulo in onBindViewHolder.
        2 -> models.size*2
        else -> Int.MAX_VALUE
    }

    /**
     * There is only one view type, so every holder is a CardHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_product_new_carousel)
        // Id of the view that is checked next, reported when it is missing
        var missingId = 2131362199
        // The LinearLayout and Guideline are only checked for presence; neither is kept in the
        // binding.
        if ((ViewBindings.findChildViewById<View>(view, 2131362199) as LinearLayout?) != null) {
            missingId = 2131362494
            if ((ViewBindings.findChildViewById<View>(view, 2131362494) as Guideline?) != null) {
                missingId = 2131362561
                val image = ViewBindings.findChildViewById<View>(view, 2131362561) as CustomImageView?
                if (image != null) {
                    // The root must be a CardView and fills two slots of the binding.
                    val card = view as CardView
                    missingId = 2131363070
                    val saveUpToLabel = ViewBindings.findChildViewById<View>(view, 2131363070) as MaterialTextView?
                    if (saveUpToLabel != null) {
                        missingId = 2131363071
                        val saveUpToValue = ViewBindings.findChildViewById<View>(view, 2131363071) as MaterialTextView?
                        if (saveUpToValue != null) {
                            missingId = 2131363117
                            val price = ViewBindings.findChildViewById<View>(view, 2131363117) as MaterialTextView?
                            if (price != null) {
                                missingId = 2131363119
                                val name = ViewBindings.findChildViewById<View>(view, 2131363119) as MaterialTextView?
                                if (name != null) {
                                    return CardHolder(this, ProductItemBinding(card, image, card, saveUpToLabel, saveUpToValue, price, name))
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any nested lookup returns null; getResourceName turns the first absent id
        // into its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only CardHolder.
        with(holder as CardHolder) {
            if (this@ProductCarouselAdapter.models.isNotEmpty()) {
                // With several models, position wraps by modulo: with 3 models, position 7 reads
                // index 1. A single model always reads index 0.
                val model = this@ProductCarouselAdapter.models[if (this@ProductCarouselAdapter.models.size > 1) position%this@ProductCarouselAdapter.models.size else 0] ?: return
                // A hit without a document returns before any view is written.
                val document = model.document ?: return
                binding.image.apply {
                    this@ProductCarouselAdapter.requestManager?.loadImage(this,document.imageURL.toString(),R.drawable.image_grey_placeholder)
                }

                // Inside apply, this is the price: null hides the text, and otherwise price_format
                // combines currencyCode with ContextUtils.formatPrice of the price.
                document.price.apply {
                    val tv = binding.price
                    if (this != null) {
                        tv.visibility = View.VISIBLE
                        tv.text = tv.context.resources.getString(R.string.price_format,document.currencyCode,ContextUtils.formatPrice(document.price))

                    } else {
                        tv.visibility = View.GONE
                    }
                }
                // The size line is added only when size and unit are both present. For example,
                // name " Soap ", size 500 and unit "ml" give "Soap", then "500 ml" on the next
                // line.
                binding.name.text = if (document.size != null && document.sizeUOM != null) {
                    document.name?.trim().orEmpty() + "\n${document.size} ${document.sizeUOM}"
                } else {
                    document.name?.trim()
                }

                val saveUpTo = document.saveUpTo
                val saveUpValue = binding.saveUpToValue
                val saveUpLabel = binding.saveUpToLabel

                // Zero counts as no saving, so the badge appears only for a non-null, non-zero
                // value; 15 becomes "15%" after the fixed label.
                if (saveUpTo != null && saveUpTo !=0) {
                    saveUpLabel.visibility = View.VISIBLE
                    saveUpValue.visibility = View.VISIBLE
                    saveUpLabel.text = "SAVE UP TO "
                    saveUpValue.text = "${saveUpTo.toString().trim()}%"
                } else {
                    saveUpLabel.visibility = View.GONE
                    saveUpValue.visibility = View.GONE
                }


                // Set last, so the tag changes only for hits that pass both early returns.
                binding.card.tag = document

            }
        }
    }

}
