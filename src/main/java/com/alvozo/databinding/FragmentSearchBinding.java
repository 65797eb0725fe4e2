/*
 * Inflates the search screen and binds its recent, trending and category result lists with their
 * headings, dividers, clear button and empty-results text. bind resolves thirteen required views
 * from an id array and passes them to the constructor by position. The constructor itself looks up
 * one optional results container. A missing required view stops binding at the first gap in array
 * order.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;

/** Views of layout {@code fragment_search} (SearchFragment, which looks its views up itself). */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ConstraintLayout clRecentSearch;
    @NonNull
    public final View dividerViewRecentSearch;
    @NonNull
    public final View dividerViewTrendingSearch;
    @NonNull
    public final RecyclerView rvRecentSearch;
    @NonNull
    public final RecyclerView rvSearchAllCategories;
    @NonNull
    public final RecyclerView rvSearchSelectedCategories;
    @NonNull
    public final RecyclerView rvTrendingNow;
    @NonNull
    public final RecyclerView rvTrendingSearch;
    @NonNull
    public final TextView tvRecentSearchHeading;
    @NonNull
    public final TextView tvTrendingNowHeading;
    @NonNull
    public final TextView tvTrendingSearchHeading;
    @NonNull
    public final TextView btnClear;
    @NonNull
    public final TextView tvNoResults;
    /** The container of both category result lists (looked up by its id). */
    public final View resultsView;

    public FragmentSearchBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout clRecentSearch, @NonNull View dividerViewRecentSearch, @NonNull View dividerViewTrendingSearch, @NonNull RecyclerView rvRecentSearch, @NonNull RecyclerView rvSearchAllCategories, @NonNull RecyclerView rvSearchSelectedCategories, @NonNull RecyclerView rvTrendingNow, @NonNull RecyclerView rvTrendingSearch, @NonNull TextView tvRecentSearchHeading, @NonNull TextView tvTrendingNowHeading, @NonNull TextView tvTrendingSearchHeading, @NonNull TextView btnClear, @NonNull TextView tvNoResults) {
        this.rootView = rootView;
        this.clRecentSearch = clRecentSearch;
        this.dividerViewRecentSearch = dividerViewRecentSearch;
        this.dividerViewTrendingSearch = dividerViewTrendingSearch;
        this.rvRecentSearch = rvRecentSearch;
        this.rvSearchAllCategories = rvSearchAllCategories;
        this.rvSearchSelectedCategories = rvSearchSelectedCategories;
        this.rvTrendingNow = rvTrendingNow;
        this.rvTrendingSearch = rvTrendingSearch;
        this.tvRecentSearchHeading = tvRecentSearchHeading;
        this.tvTrendingNowHeading = tvTrendingNowHeading;
        this.tvTrendingSearchHeading = tvTrendingSearchHeading;
        this.btnClear = btnClear;
        this.tvNoResults = tvNoResults;
        // resultsView carries no @NonNull and is not checked: findViewById returns null when the
        // layout has no view with that id, so callers must test it before use.
        this.resultsView = rootView.findViewById(R.id.resultsView);
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the inflater ignores the root's own
        // layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the root is added with addView after
        // being inflated unattached.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Order matters: each index here must match the cast and constructor position below, e.g.
        // index 3 is rv_recent_search and becomes rvRecentSearch, so inserting an id means
        // shifting every later index in both places.
        int[] ids = {R.id.cl_recent_search, R.id.dividerViewRecentSearch, R.id.dividerViewTrendingSearch, R.id.rv_recent_search, R.id.rv_search_all_categories, R.id.rv_search_selected_categories, R.id.rv_trending_now, R.id.rv_trending_search, R.id.tv_recent_search_heading, R.id.tv_trending_now_heading, R.id.tv_trending_search_heading, R.id.btnClear, R.id.tv_no_results};
        View[] views = new View[ids.length];
        // Each lookup is checked right away, so the exception names the first missing id in array
        // order even if later ones are missing too.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A view whose type differs from its cast, say a plain View at index 3, throws
        // ClassCastException here rather than a missing-view error.
        return new FragmentSearchBinding((NestedScrollView) rootView, (ConstraintLayout) views[0], views[1], views[2], (RecyclerView) views[3], (RecyclerView) views[4], (RecyclerView) views[5], (RecyclerView) views[6], (RecyclerView) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[12]);
    }
}
