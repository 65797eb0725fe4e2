/*
 * Turns a stored kind into a fetchCategories call on the winners fragment's view model, either a
 * guarded reload or a clear-and-reload from the start.
 */
package app.dralelio;

import app.account.SearchViewModel2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

/**
 * Callback for {@link DralelioWinnersFragment}: case 0 reloads when the previous request
 * has finished, any other kind clears the items and reloads from the start.
 */
public final class FragmentCallbackAction implements Function0<Object> {
    /**
     * 0 selects the guarded reload, and every other value selects the clear-and-reload branch.
     */
    public final int kind;
    public final DralelioWinnersFragment fragment;

    public FragmentCallbackAction(DralelioWinnersFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                DralelioWinnersFragment fragment = this.fragment;
                SearchViewModel2 viewModel = fragment.getViewModel();
                Job job = viewModel.job;
                // Runs only when a job exists and is no longer active, so nothing is fetched
                // during a running request or before the first one.
                if (job != null && !job.isActive()) {
                    viewModel.fetchCategories(false, true);
                }
                return Unit.INSTANCE;
            }
            default: {
                DralelioWinnersFragment fragment = this.fragment;
                // The fragment's items are emptied before the new fetch starts, so the list holds
                // none of the earlier results when it begins.
                fragment.items.clear();
                fragment.getViewModel().fetchCategories(true, false);
                return Unit.INSTANCE;
            }
        }
    }
}
