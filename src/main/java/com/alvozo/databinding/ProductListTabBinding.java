/*
 * Binds the tabbed product layout to its TabLayout and ViewPager2, and exposes the root, which
 * also serves as the content layout. bind checks tabLayout first and viewPager second, and throws
 * an exception naming the first one that is absent. inflate builds the layout and passes its root
 * to bind.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.tabs.TabLayout;

/** Views of layout {@code fragment_product_list_tab} (department tabs, ProductListTabFragment). */
public final class ProductListTabBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * The same object as rootView, because the constructor sets both from one parameter.
     */
    @NonNull
    public final ApiViewStateConstraintLayout contentLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public ProductListTabBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.contentLayout = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductListTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductListTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so bind receives the inflated root. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_product_list_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductListTabBinding bind(@NonNull View rootView) {
        int id;
        // If tabLayout is missing, viewPager is never looked up and the message names tabLayout.
        id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                // The root must be an ApiViewStateConstraintLayout, or this cast throws
                // ClassCastException.
                return new ProductListTabBinding((ApiViewStateConstraintLayout) rootView, tabLayout, viewPager);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
