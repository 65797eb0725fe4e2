/*
 * Gives every item of a RecyclerView equal left and right insets. The small spacing dimension is
 * used when the list holds more than one item, and the large one otherwise. Top and bottom offsets
 * are left unchanged.
 */
package app.loyalty

import com.alvozo.R
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * getDimension returns pixels as a float, and toInt drops the fraction.
     */
    private val smallSpacing = context.resources.getDimension(R.dimen.spacing_small).toInt()
    private val largeSpacing = context.resources.getDimension(R.dimen.spacing_large).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when {
            // itemCount covers the whole adapter, so all items in the list get the same inset.
            state.itemCount > 1 -> {
                outRect.right = smallSpacing
                outRect.left = smallSpacing
            }
            else -> {
                outRect.right = largeSpacing
                outRect.left = largeSpacing
            }
        }


    }
}
