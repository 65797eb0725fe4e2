/*
 * Holds the views of the receipts screen as a plain value object with only a constructor and
 * getRoot. It has no inflate or bind, so whoever creates it must look up the views and pass them
 * in. getRoot returns the state layout given as rootView.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_digital_receipts}, bound by DigitalReceiptsFragment.createBinding; layout is the root. */
public final class ReceiptsBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final ApiViewStateConstraintLayout layout;
    @NonNull
    public final Group group;
    @NonNull
    public final RecyclerView receiptsList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Each reference is stored as given, with no lookups or checks; whether layout is the same
     * object as rootView depends only on what the caller passes.
     */
    public ReceiptsBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton button, @NonNull ApiViewStateConstraintLayout layout, @NonNull Group group, @NonNull RecyclerView receiptsList, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.button = button;
        this.layout = layout;
        this.group = group;
        this.receiptsList = receiptsList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }
}
