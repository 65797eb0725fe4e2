/*
 * Image view that forces its height to two thirds of its measured width, rounded down by integer
 * division: width 300 gives 200, width 100 gives 66.
 */
package com.alvozo.base.utils.common

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CustomImageView  constructor(context: Context?, attrs: AttributeSet?) : AppCompatImageView(context!!, attrs) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = 2 * width / 3
        setMeasuredDimension(width, height)
    }

}
