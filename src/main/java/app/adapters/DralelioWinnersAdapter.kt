/*
 * Shows dralelio winner cards, each with a banner image and a nested grid of winners shown by
 * DralelioWinnersAdapter2. Every position gets the list_dralelio_winners_item_view layout in an
 * ApiStateHolder. On bind, a new nested adapter and FlexboxLayoutManager are made for the card and
 * filled from the item's customerInformation. The card's state layout then shows a
 * frequency-specific empty message when the nested adapter holds no items, and setData otherwise.
 */
package app.adapters

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.model.response.DralelioWinnersResponse
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.alvozo.widget.ApiViewStateConstraintLayout
import extensions.inflate
import app.image.ImageLoader
import app.listeners.SingleClickListener

class DralelioWinnersAdapter private constructor(val listItems: ArrayList<Any>, val singleClickListener: SingleClickListener, val requestManager: RequestManager?) : LoadMoreAdapter(listItems){

    constructor(singleClickListener: SingleClickListener, requestManager: RequestManager?) : this(ArrayList(), singleClickListener, requestManager)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not checked here, so every position, view type 1 included, gets a winners
        // card.
        return ApiStateHolder(this, viewGroup.inflate(R.layout.list_dralelio_winners_item_view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is ApiStateHolder -> {
                // A null entry leaves the card unbound.
                val item = listItems[i] as DralelioWinnersResponse.Dralelio? ?: return
                holder.binding.run {
                    // The banner is loaded only when a RequestManager was supplied, with
                    // empty_place_holder as its placeholder.
                    requestManager?.let { ImageLoader.loadImage(it, bannerView as AppCompatImageView, "${item.banner}", R.drawable.empty_place_holder) }
                    val options = ArrayList<DralelioWinnersResponse.Dralelio.CustomerInformation>()
                    // A new nested adapter and a new layout manager are created on every bind, so
                    // a recycled card does not keep the previous item's winners.
                    val winnerAdapter = DralelioWinnersAdapter2(options, singleClickListener, requestManager)
                    val recyclerView = winnersList as RecyclerView
                    recyclerView.adapter = winnerAdapter
                    val flexboxLayoutManager = FlexboxLayoutManager(recyclerView.context)
                    // Configure the flex layout of the winners list: centred rows that wrap
                    flexboxLayoutManager.justifyContent = JustifyContent.CENTER
                    flexboxLayoutManager.flexDirection = FlexDirection.ROW
                    flexboxLayoutManager.flexWrap = FlexWrap.WRAP
                    recyclerView.layoutManager = flexboxLayoutManager
                    // When customerInformation is null, appendItems is never called, and the size
                    // check below sees the nested adapter as it was created.
                    item.customerInformation?.let {
                        winnerAdapter.appendItems(it)
                    }
                    val state = stateLayout as ApiViewStateConstraintLayout
                    // Both branches set the state because a recycled holder may still carry the
                    // previous dralelio's state.
                    if(winnerAdapter.items.size <= 0){
                        // Only the exact value "Yearly" selects winner_empty_state_message_yearly
                        // as the action text. "Quarterly", null or any other value uses
                        // winner_empty_state_message, and both cases use the same subtitle.
                        val frequency = item.frequency == "Yearly"
                        val empty = emptyView as ApiViewStateConstraintLayout
                        if (frequency){
                            state.setEmptyState(subTitle = empty.context.getString(R.string.dralelio_empty_messsage), actionText = empty.context.getString(R.string.winner_empty_state_message_yearly))
                        } else{
                            state.setEmptyState(subTitle = empty.context.getString(R.string.dralelio_empty_messsage), actionText = empty.context.getString(R.string.winner_empty_state_message))
                        }
                    } else{
                        // setData gets an empty list here because the winners themselves are shown
                        // by the nested adapter, not by this call.
                        state.setData(emptyList<Any>())
                    }
                }
            }
        }
    }
}
