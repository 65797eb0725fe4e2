package app.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.binding.HomeBinding
import app.collection.AnimatorList
import app.transition.TransitionHolder
import app.view.ViewAnimatorHost
import app.view.ViewHelper
import com.alvozo.fragments.home.HomeFragment

/**
 * One listener with three roles chosen by mode. The types of host and extra depend on mode, so
 * each branch casts them, and a mismatched pair throws ClassCastException.
 */
class DepartmentProductsComponent : AnimatorListenerAdapter {
    val mode: Int
    val host: Any
    val extra: Any

    constructor(mode: Int, host: Any, extra: Any) {
        this.mode = mode
        this.host = host
        this.extra = extra
    }

    /**
     * Mode 1 stores the transition in extra and the animator list in host, the reverse of the
     * argument order.
     */
    constructor(transition: TransitionHolder, animators: AnimatorList) {
        this.mode = 1
        this.extra = transition
        this.host = animators
    }

    @Override
    override fun onAnimationStart(animation: Animator) {
        when (this.mode) {
            1 -> {
                val transition = this.extra as TransitionHolder
                transition.runningAnimators.add(animation)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    @Override
    override fun onAnimationEnd(animation: Animator) {
        when (this.mode) {
            0 -> {
                // Sets the new text, then turns it from 270 to 360 degrees over 375 ms so it flips
                // into view. The listener is cleared so no earlier listener fires for this
                // animation.
                val self = this.host as HomeFragment
                val savingsText = this.extra as String
                (self.getBinding() as HomeBinding).savingsText.setText(savingsText)
                val savingsText2 = (self.getBinding() as HomeBinding).savingsText
                savingsText2.setRotationX(270.0f)
                val savingsText3 = (self.getBinding() as HomeBinding).savingsText
                savingsText3.animate().rotationX(360.0f).setDuration(375L).setListener(null).start()
            }
            1 -> {
                // On end the animator leaves both the list and the running set. On start it is
                // only added to the running set.
                val animators = this.host as AnimatorList
                animators.remove(animation)
                val transition = this.extra as TransitionHolder
                transition.runningAnimators.remove(animation)
            }
            else -> {
                val thread = this.host as ViewAnimatorHost
                val tools = this.extra as View
                // Fraction is forced to 1 before the end is dispatched, so the view ends in its
                // final state.
                thread.impl.setFraction(1.0f)
                ViewHelper.dispatchOnEnd(tools)
            }
        }
    }
}
