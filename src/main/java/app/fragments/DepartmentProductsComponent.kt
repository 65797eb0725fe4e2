/*
 * Plays the second half of a flip on the home screen's savings text. When a mode-0 animation ends,
 * it sets the stored text, resets rotationX to 270 degrees and animates it to 360 over 375 ms.
 * Other modes do nothing on end, and the start callback only defers to the base adapter.
 */
package app.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.alvozo.databinding.FragmentHomeBinding as HomeBinding
import com.alvozo.fragments.home.HomeFragment

class DepartmentProductsComponent : AnimatorListenerAdapter {
    val mode: Int
    val host: Any
    val extra: Any

    constructor(mode: Int, host: Any, extra: Any) {
        this.mode = mode
        this.host = host
        this.extra = extra
    }

    @Override
    override fun onAnimationStart(animation: Animator) {
        // Modes 1 and 2 were the transition and insets libraries' own kinds; they were left out.
        super.onAnimationStart(animation)
    }

    @Override
    override fun onAnimationEnd(animation: Animator) {
        when (this.mode) {
            0 -> {
                val self = this.host as HomeFragment
                val savingsText = this.extra as String
                (self.binding as HomeBinding).savingsText.setText(savingsText)
                val savingsText2 = (self.binding as HomeBinding).savingsText
                // Starting at 270 leaves the view edge-on, and turning to 360 brings it face-up,
                // so the new text appears during the turn.
                savingsText2.setRotationX(270.0f)
                val savingsText3 = (self.binding as HomeBinding).savingsText
                // setListener(null) clears any listener left on the view's shared property
                // animator, so this instance is not called again when the second animation ends.
                savingsText3.animate().rotationX(360.0f).setDuration(375L).setListener(null).start()
            }
            // The transition and insets libraries' own kinds (1, 2) were left out.
            else -> Unit
        }
    }
}
