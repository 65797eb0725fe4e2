package app.activity

import com.alvozo.R
import com.alvozo.activity.HomeActivity

/** Deferred home-screen actions; kind 1 opens the forced password update screen. */
class FragmentCallback(private val activity: HomeActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> activity.navController.navigate(R.id.updatePasswordFragment, null)
        }
    }
}
