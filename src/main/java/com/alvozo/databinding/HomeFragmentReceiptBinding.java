/*
 * Keeps direct references to the views of the receipts page so callers reach the refresh wrapper
 * and the list without repeated lookups. A binding comes from inflate, which inflates the layout
 * and passes the new root to bind, or from bind on a view that is already inflated. bind builds
 * the binding only when both child views are found, and otherwise throws naming the first missing
 * one.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_home_receipt}: the receipts page of the entries tabs (pull-to-refresh list inside the state layout). */
public final class HomeFragmentReceiptBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * The same object as rootView, so stateLayout and getRoot() return one view.
     */
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    public HomeFragmentReceiptBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.stateLayout = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent's layout params still apply, then adds
        // the view by hand only when asked; with attachToParent true a non-null parent is
        // required.
        View root = inflater.inflate(R.layout.fragment_home_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentReceiptBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a failed lookup it names that view; e.g.
        // with swipeRefresh present but recyclerView absent, the message names recyclerView.
        int id;
        id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The layout's root must be an ApiViewStateConstraintLayout; any other root type
                // fails here with a ClassCastException.
                return new HomeFragmentReceiptBinding((ApiViewStateConstraintLayout) rootView, swipeRefresh, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
