/*
 * Shows product suggestions as search chips, each labelled and tagged with its document's q value.
 * Every row is a Chip in a SelectableHolder, bound to ItemChipBinding once and wired to the shared
 * SingleClickListener, which can read the tapped chip's tag. getItemCount caps the chips at ten.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.alvozo.databinding.ItemChipBinding
import com.google.android.material.chip.Chip
import com.alvozo.R
import com.alvozo.model.response.ProductResponse
import extensions.inflate
import app.listeners.SingleClickListener

class ProductChipAdapter private constructor(val listItems: ArrayList<Any>, val singleClickListener: SingleClickListener) : LoadMoreAdapter(listItems){

    constructor(singleClickListener: SingleClickListener) : this(ArrayList(), singleClickListener)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = SelectableHolder(viewGroup.inflate(R.layout.item_chip))
        val chip = holder.itemView as Chip
        holder.binding = ItemChipBinding.bind(chip)
        chip.setOnClickListener(singleClickListener)
        return holder
    }

    override fun getItemCount(): Int {
        // Items past the tenth are never shown: 25 items give 10 chips and 3 items give 3.
        return 10.coerceAtMost(listItems.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is SelectableHolder -> {
                (listItems[i] as ProductResponse.Hit.Document?)?.run {
                    holder.binding.run {
                        val chipView = chip as Chip
                        chipView.tag = q
                        chipView.text = q
                        chipView.setChipIconResource(R.drawable.ic_search)
                    }
                }
            }
        }
    }
}
