/*
 * Holds a sweepstakes list page's state layout, list and pull-to-refresh views, all supplied by
 * the caller; the class neither finds nor inflates anything.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code dralelio_list} (sweepstakes list page), bound by DralelioListFragment.createBinding. */
public final class DralelioListBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * stateLayout is a parameter of its own rather than being set from rootView, so it is the same
     * object as the root only if the caller passes the same view twice.
     */
    public DralelioListBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull ApiViewStateConstraintLayout stateLayout, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }
}
