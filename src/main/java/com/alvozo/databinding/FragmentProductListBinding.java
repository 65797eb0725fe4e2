/*
 * Inflates the product list layout and collects its pull-to-refresh layout, list and sign-up
 * button, failing fast when one is missing. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order and only then builds the holder. The root itself doubles as
 * the API state layout.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_product_list} (ProductListFragment). */
public final class FragmentProductListBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout apiStateLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatButton btnSignUp;

    public FragmentProductListBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatButton btnSignUp) {
        this.rootView = rootView;
        // apiStateLayout is the very same object as the root, so a call made through either field
        // acts on one view.
        this.apiStateLayout = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.btnSignUp = btnSignUp;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // This overload never attaches; parent, which may be null, only lends layout parameters to
        // the inflater.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; attaching happens afterwards by hand, so attachToParent
        // true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProductListBinding bind(@NonNull View rootView) {
        // id always holds the id last tried, so a failed lookup names that view: with the refresh
        // layout found but no list, id is still recyclerView when the message is built.
        int id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.btnSignUp;
                AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
                if (btnSignUp != null) {
                    // The cast requires the layout root to be an ApiViewStateConstraintLayout; any
                    // other root type throws ClassCastException here.
                    return new FragmentProductListBinding((ApiViewStateConstraintLayout) rootView, swipeRefreshLayout, recyclerView, btnSignUp);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
