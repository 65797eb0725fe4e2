/*
 * Keeps a replaceable list of guest notification items and binds each row from it. setItems swaps
 * in the whole list and redraws. The holders are anonymous and keep no view references, so every
 * bind looks its three views up again and fills them from the item at that position.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.NotificationGuestUserData
import extensions.inflate

/** The fixed notification topics NotificationFragment lists (notificationGuestList): thumbnail, title and message. */
class GuestNotificationAdapter(clickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<NotificationGuestUserData>()

    fun setItems(list: List<NotificationGuestUserData>) {
        items.clear()
        items.addAll(list)
        // The old and new lists are not compared, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.item_notification_guest)) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The thumbnail is a drawable resource id, set directly without an image loader.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivNotificationThumbnail).setImageResource(item.thumbnail)
        holder.itemView.findViewById<MaterialTextView>(R.id.tvNotificationTitle).text = item.title
        holder.itemView.findViewById<MaterialTextView>(R.id.tvNotificationMessage).text = item.message
    }
}
