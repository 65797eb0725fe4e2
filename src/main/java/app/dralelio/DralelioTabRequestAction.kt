package app.dralelio

import android.os.Bundle
import com.alvozo.fragments.sweepstakes.DraleLioTabFragment

/**
 * Paging callbacks of the sweepstakes list (for the preferred store): kind 0 fetches more items.
 * Any other kind restarts from the first page.
 */
class DralelioTabRequestAction(
    private val fragment: DralelioListFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = fragment.viewModel
                val storeId = fragment.preference.preferredStore?.id
                // Only load more while a job exists and is not running
                val job = vm.job
                // With no job yet, nothing is fetched.
                if (job != null && !job.isActive) vm.fetchItems(false, true, storeId)
            }
            else -> {
                // The kept list is cleared before fetching from the start. Then an empty Bundle is
                // passed to the parent tab's childFragmentManager under the winning-summary key.
                fragment.sweepstakes.clear()
                fragment.viewModel.fetchItems(true, false, fragment.preference.preferredStore?.id)
                ((fragment.parentFragment as DraleLioTabFragment).childFragmentManager
                        .setFragmentResult("dralelio_winning_summary_api_call", Bundle()))
            }
        }
    }
}
