package app.dralelio

import android.os.Bundle
import app.args.DralelioArguments
import com.alvozo.fragments.sweepstakes.DraleLioTabFragment

/**
 * Kind 0 fetches more items. Any other kind restarts from the first page.
 */
class DralelioTabRequestAction(
    private val fragment: DralelioListFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = fragment.viewModel
                val dralelioId = (fragment.args() as DralelioArguments).dralelio().id
                // Only load more while a job exists and is not running
                val job = vm.job
                // With no job yet, nothing is fetched.
                if (job != null && !job.a()) vm.fetchItems(false, true, dralelioId)
            }
            else -> {
                // The kept list is cleared before fetching from the start. Then an empty Bundle is
                // passed to the parent tab's childFragmentManager under the winning-summary key.
                fragment.sweepstakes.clear()
                fragment.viewModel.fetchItems(true, false, (fragment.args() as DralelioArguments).dralelio().id)
                ((fragment.parentFragment as DraleLioTabFragment).childFragmentManager
                        .d0(Bundle(), "dralelio_winning_summary_api_call"))
            }
        }
    }
}
