/*
 * Binds a department products page. inflate creates the view tree from
 * fragment_department_products, and bind looks up eight required children in a fixed order. bind
 * builds the binding only when all eight are found; otherwise it throws with the resource name of
 * the first one missing. The root is published as rootView, apiViewState and apiViewStateLayout,
 * and the product list as both rvProductList and rvProducts, so each set of names reaches one view
 * object.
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
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_department_products} (one department page of products, DepartmentProductsFragment). */
public final class FragmentDepartmentProductsBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * Same object as rootView and apiViewStateLayout, so a state change made through any of the
     * three names shows on the one root view.
     */
    @NonNull
    public final ApiViewStateConstraintLayout apiViewState;
    @NonNull
    public final ApiViewStateConstraintLayout apiViewStateLayout;
    @NonNull
    public final MaterialTextView tvResultCount;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView rvProductList;
    @NonNull
    public final MaterialTextView tvNoProductFound;
    /**
     * Typed as a plain View, so a view of any class carrying this ID passes the lookup.
     */
    @NonNull
    public final View dividerViewTrendingNow;
    @NonNull
    public final MaterialTextView tvTrendingNowHeading;
    @NonNull
    public final RecyclerView rvTrendingNow;
    @NonNull
    public final AppCompatButton btnSignUp;
    /**
     * Alias of rvProductList, so setting an adapter through rvProducts replaces the one set
     * through rvProductList.
     */
    @NonNull
    public final RecyclerView rvProducts;

    /**
     * Nine parameters fill twelve view fields: the three root names come from rootView and the two
     * list names from rvProductList.
     */
    public FragmentDepartmentProductsBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull MaterialTextView tvResultCount, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvProductList, @NonNull MaterialTextView tvNoProductFound, @NonNull View dividerViewTrendingNow, @NonNull MaterialTextView tvTrendingNowHeading, @NonNull RecyclerView rvTrendingNow, @NonNull AppCompatButton btnSignUp) {
        this.rootView = rootView;
        this.apiViewState = rootView;
        this.apiViewStateLayout = rootView;
        this.tvResultCount = tvResultCount;
        this.swipeRefresh = swipeRefresh;
        this.rvProductList = rvProductList;
        this.tvNoProductFound = tvNoProductFound;
        this.dividerViewTrendingNow = dividerViewTrendingNow;
        this.tvTrendingNowHeading = tvTrendingNowHeading;
        this.rvTrendingNow = rvTrendingNow;
        this.btnSignUp = btnSignUp;
        this.rvProducts = rvProductList;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent's layout parameters.
        // Attaching happens separately so that the returned view is the layout root, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_department_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDepartmentProductsBinding bind(@NonNull View rootView) {
        // Lookups run in declaration order, and id keeps the last ID tried. For example, if the
        // first four views are found but dividerViewTrendingNow is not, the throw names
        // dividerViewTrendingNow and the last three views are never searched.
        int id;
        id = R.id.tvResultCount;
        // Only descendants of rootView are searched, so a root view that itself carries one of
        // these IDs does not count as that child.
        MaterialTextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
        if (tvResultCount != null) {
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh != null) {
                id = R.id.rvProductList;
                RecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
                if (rvProductList != null) {
                    id = R.id.tvNoProductFound;
                    MaterialTextView tvNoProductFound = ViewBindings.findChildViewById(rootView, id);
                    if (tvNoProductFound != null) {
                        id = R.id.dividerViewTrendingNow;
                        View dividerViewTrendingNow = ViewBindings.findChildViewById(rootView, id);
                        if (dividerViewTrendingNow != null) {
                            id = R.id.tvTrendingNowHeading;
                            MaterialTextView tvTrendingNowHeading = ViewBindings.findChildViewById(rootView, id);
                            if (tvTrendingNowHeading != null) {
                                id = R.id.rvTrendingNow;
                                RecyclerView rvTrendingNow = ViewBindings.findChildViewById(rootView, id);
                                if (rvTrendingNow != null) {
                                    id = R.id.btnSignUp;
                                    AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
                                    if (btnSignUp != null) {
                                        // The cast of the root throws ClassCastException if the
                                        // layout root is of another class.
                                        return new FragmentDepartmentProductsBinding((ApiViewStateConstraintLayout) rootView, tvResultCount, swipeRefresh, rvProductList, tvNoProductFound, dividerViewTrendingNow, tvTrendingNowHeading, rvTrendingNow, btnSignUp);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the int ID into its
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
