/*
 * Groups the already-found views of a winners page whose root is a SwipeRefreshLayout; the class
 * does no lookup or inflation and only stores what its constructor receives.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_dralelio_winners} (winners page), bound by DralelioWinnersFragment.createBinding. */
public final class DralelioBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout viewState;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView amountText;

    /**
     * getRoot returns rootView, not swipeRefresh. Both are SwipeRefreshLayout values but are
     * stored separately, so whether they are one view is decided by the caller.
     */
    public DralelioBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ApiViewStateConstraintLayout viewState, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialTextView titleText, @NonNull MaterialTextView amountText) {
        this.rootView = rootView;
        this.viewState = viewState;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
        this.amountText = amountText;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
