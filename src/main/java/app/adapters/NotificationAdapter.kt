package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.bumptech.glide.RequestManager

/**
 * The notification history list of NotificationFragment. No endpoint of the main API serves the
 * history, so nothing fills it: the screen reads its size and clears it.
 */
class NotificationAdapter(clickListener: View.OnClickListener, requestManager: RequestManager) :
    LoadMoreAdapter(ArrayList<Any?>()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
