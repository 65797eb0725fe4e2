package app.ui.animation

import android.animation.ValueAnimator
import com.alvozo.utils.common.CustomSearchView

class AnimationUpdateListener(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            1 -> {
                val collapsedTitlePosition = CustomSearchView.ZERO
                val receiptAdapter = target as String
                val fragment = arg as CustomSearchView
                val newValue = animator.animatedValue
                val c2: Int = newValue as Int
                val d = receiptAdapter.substring(7, c2)
                val str = "Search $d"
                fragment.hintText = str
                fragment.setQueryHint(str)
            }

            // Kind 0 (app bar lift) and the in-app message swipe kind were libraries' own; the library's own kinds were left out.
            else -> Unit
        }
    }
}
