package com.alvozo.utils.common

import app.binding.common.SwitchRunnable

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.appcompat.widget.SearchView
import com.alvozo.R

class CustomSearchView(context: Context, set: AttributeSet?) : SearchView(context, set, 0) {

    companion object {
        const val ZERO = 0
    }
    private val handler = Handler(Looper.getMainLooper())

    /** Handler of the one-shot hint reset that HomeActivity.revealSearchHint schedules. */
    val hintResetHandler: Handler get() = handler
    var autoHintEnabled = true
    var hintShown = false
    var isHintShown: Boolean
        get() = hintShown
        @JvmName("setIsHintShown") set(value) { hintShown = value }
    var isHintResetScheduled = false
    private var randomHint: String? = null
    private var queryHint: String? = null
    var animator: ValueAnimator? = null

    /** The "Search …" hint picked for this view. */
    val customHint: String? get() = randomHint

    /** The hint text as the typing animation has revealed it so far. */
    var hintText: String?
        get() = queryHint
        set(value) { queryHint = value }

    /** Clears the query, drops the focus and shows the view iconified. */
    fun collapseSearch() {
        setQuery("", false)
        clearFocus()
        isIconified = true
    }

    init {
        setRandomQueryHint()
        if (autoHintEnabled && !hintShown) {
            hintShown = true
            // One hint switch is posted to the main looper 3000 ms after construction; hintShown
            // keeps it from being posted twice.
            handler.postDelayed(SwitchRunnable(this, 8), 3000)
        }
    }

    /**
     * Stops pending hint updates and the running animation when the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending runnable and message on this handler, including the
        // hint switch.
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
        hintShown = false
    }

    /**
     * Retrieves a predefined list of search options and sets one as the random hint.
     * The hint prompts the user to search for a random predefined option.
     */
    private fun setRandomQueryHint() {
        // random() throws NoSuchElementException if search_options is empty.
        val randomOption =
            resources.getStringArray(R.array.search_options).random()
        this.randomHint = "Search ${randomOption}"
        this.queryHint = randomHint
        setQueryHint(randomHint)
    }
}
