/*
 * Gives typed access to the pull-to-refresh list layout, which WishListBinding binds as its nested
 * holder. The root is the SwipeRefreshLayout itself, so swipeRefresh and getRoot give the same
 * object, and bind has only the recycler view to find.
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

/** Views of layout {@code layout_wish_list_holder} (pull-to-refresh list included by fragment_wish_list as listHolder). */
public final class WishListHolderBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * swipeRefresh is filled from rootView, so no separate refresh view is passed in.
     */
    public WishListHolderBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefresh = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WishListHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WishListHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_wish_list_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WishListHolderBinding bind(@NonNull View rootView) {
        int id;
        // The recycler view is looked up under rvWishList; when it is absent, the exception names
        // that ID.
        id = R.id.rvWishList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            // The cast requires the root to be a SwipeRefreshLayout; any other root type throws
            // ClassCastException.
            return new WishListHolderBinding((SwipeRefreshLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
