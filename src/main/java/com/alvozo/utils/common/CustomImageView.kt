/*
 * Image view that resets its measured height to a 3:2 width-to-height ratio after normal
 * measuring.
 */
package com.alvozo.utils.common

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CustomImageView(
    context: Context?,
    attrs: AttributeSet?
) : AppCompatImageView(context!!, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // Integer division rounds down: 300 px wide gives 200 px tall; 100 gives 66.
        setMeasuredDimension(width, (2 * width) / 3)
    }
}
