/*
 * Adds an item decoration that pads only the bottom of the adapter's last item, reading the pixel
 * size once when the decoration is added.
 */
package app.hilt.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves the dimension [spacingRes] of room below the last item of [recyclerView]. */
fun addBottomSpacing(recyclerView: RecyclerView, spacingRes: Int) {
    val spacing = recyclerView.resources.getDimensionPixelSize(spacingRes)
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: 0
            // An unbound view reports NO_POSITION (-1), which equals count - 1 when the adapter is
            // empty or missing (0 - 1), so this check keeps such a view from getting the spacing.
            if (position != RecyclerView.NO_POSITION && position == count - 1) outRect.bottom = spacing
        }
    })
}
