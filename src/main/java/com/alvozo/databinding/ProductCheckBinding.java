/*
 * Binds the store-availability layout: bind checks three ids under the root and keeps typed
 * references to the state layout and the store list. inflate builds the layout and delegates to
 * bind, and bind throws an exception naming the first id it cannot find. The map container must
 * exist for bind to succeed, but the result keeps no reference to it.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_product_check_availability} (store availability map, ProductCheckAvailabilityFragment). */
public final class ProductCheckBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * This field is not the root: it is the child with id stateCheckAvailability, even though it
     * has the same type as rootView.
     */
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public ProductCheckBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull ApiViewStateConstraintLayout stateLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without attaching, so the parent only supplies layout params and the
     * inflated root is what reaches bind. When attachToParent is true, parent must be non-null for
     * addView.
     */
    @NonNull
    public static ProductCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_check_availability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductCheckBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.stateCheckAvailability;
        ApiViewStateConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
        if (stateLayout != null) {
            id = R.id.rvAvailabilityStores;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // mapFragmentContainer is only tested for presence. If the container is missing,
                // bind throws with its name; otherwise nothing is stored for it.
                id = R.id.mapFragmentContainer;
                if (ViewBindings.findChildViewById(rootView, id) != null) {
                    // The cast needs the layout root itself to be an ApiViewStateConstraintLayout.
                    return new ProductCheckBinding((ApiViewStateConstraintLayout) rootView, stateLayout, recyclerView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
