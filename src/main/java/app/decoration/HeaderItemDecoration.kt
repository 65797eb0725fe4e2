package app.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sections.HeaderLookup

/**
 * Sticky section headers: rows that start a section get [headerHeight] of space above them, where
 * the section's key is drawn; the header of the topmost visible section stays pinned at the top
 * until the next section's header pushes it up.
 */
class HeaderItemDecoration(
    private val headerHeight: Int,
    private val lookup: HeaderLookup,
) : RecyclerView.ItemDecoration() {

    private val background = Paint().apply { color = 0xFFF2F2F2.toInt() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF333333.toInt()
        isFakeBoldText = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && lookup.isHeader(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        textPaint.textSize = headerHeight * 0.45f
        // Headers above each section's first row.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && lookup.isHeader(position)) {
                drawHeader(c, parent, child.top - headerHeight, lookup.getHeaderKey(position))
            }
        }
        // The pinned header of the topmost section, pushed up by the next section's header.
        val first = parent.getChildAt(0) ?: return
        val firstPosition = parent.getChildAdapterPosition(first)
        if (firstPosition == RecyclerView.NO_POSITION) return
        var top = 0
        val second = parent.getChildAt(1)
        if (second != null) {
            val secondPosition = parent.getChildAdapterPosition(second)
            if (secondPosition != RecyclerView.NO_POSITION && lookup.isHeader(secondPosition)) {
                top = minOf(0, second.top - 2 * headerHeight)
            }
        }
        drawHeader(c, parent, top, lookup.getHeaderKey(firstPosition))
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, top: Int, key: String) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(),
            (top + headerHeight).toFloat(), background)
        val baseline = top + (headerHeight - textPaint.descent() - textPaint.ascent()) / 2
        c.drawText(key, parent.paddingLeft + headerHeight * 0.4f, baseline, textPaint)
    }
}
