/*
 * Turns a stored kind into one SearchViewModel2 call for the held fragment. Each call passes the
 * fragment's dralelioId. Both fields are final and set in the constructor, so one instance always
 * performs the same action.
 */
package app.dralelio;

import com.alvozo.fragments.sweepstakes.DralelioEligibleTransactionsFragment;

import app.account.SearchViewModel2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

/**
 * Callback for {@link DralelioEligibleTransactionsFragment}: case 0 loads more when the
 * previous request has finished, case 1 reloads from the start, any other kind retries.
 */
public final class DralelioFragmentAction implements Function0<Object> {
    /**
     * Selects the branch in invoke. 0 and 1 have their own cases, and every other value, negative
     * ones included, falls to the retry branch.
     */
    public final int kind;
    public final DralelioEligibleTransactionsFragment fragment;

    public DralelioFragmentAction(DralelioEligibleTransactionsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                DralelioEligibleTransactionsFragment fragment = this.fragment;
                SearchViewModel2 viewModel = fragment.getViewModel();
                Integer num = fragment.dralelioId;
                // A null dralelioId is sent as 0 in every branch.
                Integer id = num != null ? num.intValue() : 0;
                // Fetches only if an earlier job exists and is no longer active. While a request
                // runs, or before any job has been started (job null), this call does nothing, so
                // repeated invokes do not start overlapping fetches.
                Job job = viewModel.job;
                if (job != null && !job.isActive()) {
                    viewModel.fetchProducts(false, true, null, id);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DralelioEligibleTransactionsFragment fragment = this.fragment;
                SearchViewModel2 viewModel = fragment.getViewModel();
                Integer num = fragment.dralelioId;
                // Unlike case 0, this branch does not check the job, so it starts a fetch even
                // while an earlier request is still active.
                viewModel.fetchProducts(true, false, null, num != null ? num.intValue() : 0);
                return Unit.INSTANCE;
            }
            default: {
                DralelioEligibleTransactionsFragment fragment = this.fragment;
                SearchViewModel2 viewModel = fragment.getViewModel();
                Integer num = fragment.dralelioId;
                // retryFetch is static and takes the view model as an argument, with the same id
                // rule as the other branches.
                SearchViewModel2.retryFetch(viewModel, num != null ? num.intValue() : 0);
                return Unit.INSTANCE;
            }
        }
    }
}
