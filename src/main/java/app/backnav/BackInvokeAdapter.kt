package app.backnav

import android.window.OnBackInvokedCallback

class BackInvokeAdapter(
    val target: Any,
    val kind: Int,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // kind fixes the expected type of target; a mismatch throws ClassCastException only when
        // back is invoked.
        when (kind) {
            // Kinds 0 and 2 were the activity library's own back callbacks; the library's own kinds were left out.
            1 -> (target as Function0<*>).invoke()
            else -> (target as Runnable).run()
        }
    }
}
