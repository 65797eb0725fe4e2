package app.profile

import android.os.Bundle
import app.binding.common.SwitchRunnable
import com.alvozo.fragments.profile.ProfileVerificationFragment

/**
 * Callbacks of the profile verification screen, chosen by [kind]: 0 = the code was verified (the
 * new phone number is saved and the success screen opens), 1 = fills the success screen's
 * arguments, other kinds = a step that needs no further action.
 */
class ProductListTabComponent(
    @JvmField val fragment: ProfileVerificationFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> fragment.view?.post(SwitchRunnable(fragment, 7))
            1 -> {
                val bundle = p1 as Bundle
                bundle.putString("CAME_FROM", fragment.cameFrom)
                bundle.putString("email", fragment.email)
            }
            else -> Unit
        }
    }
}
