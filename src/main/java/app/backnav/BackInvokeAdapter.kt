package app.backnav

import android.window.OnBackInvokedCallback
import app.receipts.ReceiptRetryListener

class BackInvokeAdapter(
    val target: Any,
    val kind: Int,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // kind fixes the expected type of target; a mismatch throws ClassCastException only when
        // back is invoked.
        when (kind) {
            0 -> (target as BackTarget).onBack()
            1 -> (target as Function0<*>).invoke()
            2 -> (target as ReceiptRetryListener).retry()
            else -> (target as Runnable).run()
        }
    }
}
