/*
 * Supplies the eligible-transactions fragment itself as the ViewModelStoreOwner; both kind values
 * return it.
 */
package app.dralelio

import androidx.lifecycle.ViewModelStoreOwner
import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment

class FragmentProvider(
    private val ctx: DralelioEligibleTransactionsFragment,
    private val kind: Int,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return when (kind) {
            0 -> ctx
            else -> ctx
        }
    }
}
