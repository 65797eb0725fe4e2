package app.fragments

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.fragments.home.NotificationFragment

/**
 * Swipe handling of NotificationFragment's list. No endpoint of the main API serves or removes
 * notifications, so no row moves or swipes away, and the touch listener leaves every touch to the
 * list.
 */
class NotificationSwipeCallback(val fragment: NotificationFragment, val context: Context) :
    ItemTouchHelper.SimpleCallback(0, 0) {

    var recyclerView: RecyclerView? = null

    val touchListener = View.OnTouchListener { _, _ -> false }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
