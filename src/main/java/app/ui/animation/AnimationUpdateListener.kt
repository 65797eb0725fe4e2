package app.ui.animation

import android.animation.ValueAnimator
import android.view.ViewGroup
import W2.h_2
import app.navigation.Utils
import com.braze.ui.inappmessage.listeners.SwipeDismissTouchListener
import com.google.android.material.appbar.AppBarLayout
import com.alvozo.utils.common.CustomSearchView

class AnimationUpdateListener(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val collapsedTitlePosition = AppBarLayout.y
                val me = target as AppBarLayout
                val newValue = animator.animatedValue as Float
                (arg as h_2).l(newValue)
                val b = me.u
                if (b is h_2) b.l(newValue)
                // Any entry in the list fails with a ClassCastException
                val iterator = me.q.iterator()
                if (iterator.hasNext()) {
                    throw Utils.castFailure(iterator)
                }
            }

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

            else -> SwipeDismissTouchListener.a(target as SwipeDismissTouchListener, arg as ViewGroup.LayoutParams, animator)
        }
    }
}
