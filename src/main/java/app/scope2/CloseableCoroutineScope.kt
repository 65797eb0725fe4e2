/*
 * Lets a coroutine context be closed through the AutoCloseable interface.
 */
package app.scope2

import A6.i_2
import Z7.w_2
import Z7.y_2

internal class CloseableCoroutineScope(override val coroutineContext: i_2) :
    AutoCloseable, w_2 {
    override fun close() {
        y_2.f(coroutineContext, null)
    }
}
