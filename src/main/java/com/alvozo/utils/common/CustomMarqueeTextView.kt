package com.alvozo.utils.common

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * [CustomMarqueeTextView] keeps its marquee running while it is selected,
 * even when the window focus changes.
 */
class CustomMarqueeTextView(context: Context, set: AttributeSet?) :
    AppCompatTextView(context, set, 0) {

    /**
     * Ignores window focus changes while the view is selected.
     * @param hasWindowFocus true- window has focus
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Only an unselected view passes focus changes to super, so losing window focus never
        // stops a selected marquee.
        if (!isSelected) super.onWindowFocusChanged(hasWindowFocus)
    }
}
