/*
 * Binds the orders page layout. inflate builds the view tree from fragment_orders, and bind finds
 * the SwipeRefreshLayout and RecyclerView under the root, throwing with the missing view's
 * resource name if either is absent. The root doubles as stateLayout, and the refresh layout is
 * reachable as both swipeRefreshLayout and swipeRefresh.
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

/** Views of layout {@code fragment_orders}: an orders page of the entries tabs (pull-to-refresh list inside the state layout). */
public final class FragmentBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Takes only two children. stateLayout aliases rootView and swipeRefresh aliases
     * swipeRefreshLayout, so listeners set through either name land on the same view.
     */
    public FragmentBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.stateLayout = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters to the root, while attaching stays under
        // the check below. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. So if the refresh layout is found but the RecyclerView
        // is missing, the message names recyclerView rather than swipeRefreshLayout.
        int id;
        id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new FragmentBinding((ApiViewStateConstraintLayout) rootView, swipeRefreshLayout, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
