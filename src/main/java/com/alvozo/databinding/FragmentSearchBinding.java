package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_search} (product search, SearchFragment). */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clRecentSearch;
    @NonNull
    public final MaterialTextView tvRecentSearchHeading;
    @NonNull
    public final MaterialTextView btnClear;
    @NonNull
    public final RecyclerView rvRecentSearch;
    @NonNull
    public final View dividerViewRecentSearch;
    @NonNull
    public final MaterialTextView tvTrendingSearchHeading;
    @NonNull
    public final RecyclerView rvTrendingSearch;
    @NonNull
    public final View dividerViewTrendingSearch;
    @NonNull
    public final MaterialTextView tvTrendingNowHeading;
    @NonNull
    public final RecyclerView rvTrendingNow;
    @NonNull
    public final LinearLayout resultsView;
    @NonNull
    public final RecyclerView rvSearchSelectedCategories;
    @NonNull
    public final RecyclerView rvSearchAllCategories;
    @NonNull
    public final MaterialTextView tvNoResults;

    public FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRecentSearch, @NonNull MaterialTextView tvRecentSearchHeading, @NonNull MaterialTextView btnClear, @NonNull RecyclerView rvRecentSearch, @NonNull View dividerViewRecentSearch, @NonNull MaterialTextView tvTrendingSearchHeading, @NonNull RecyclerView rvTrendingSearch, @NonNull View dividerViewTrendingSearch, @NonNull MaterialTextView tvTrendingNowHeading, @NonNull RecyclerView rvTrendingNow, @NonNull LinearLayout resultsView, @NonNull RecyclerView rvSearchSelectedCategories, @NonNull RecyclerView rvSearchAllCategories, @NonNull MaterialTextView tvNoResults) {
        this.rootView = rootView;
        this.clRecentSearch = clRecentSearch;
        this.tvRecentSearchHeading = tvRecentSearchHeading;
        this.btnClear = btnClear;
        this.rvRecentSearch = rvRecentSearch;
        this.dividerViewRecentSearch = dividerViewRecentSearch;
        this.tvTrendingSearchHeading = tvTrendingSearchHeading;
        this.rvTrendingSearch = rvTrendingSearch;
        this.dividerViewTrendingSearch = dividerViewTrendingSearch;
        this.tvTrendingNowHeading = tvTrendingNowHeading;
        this.rvTrendingNow = rvTrendingNow;
        this.resultsView = resultsView;
        this.rvSearchSelectedCategories = rvSearchSelectedCategories;
        this.rvSearchAllCategories = rvSearchAllCategories;
        this.tvNoResults = tvNoResults;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.clRecentSearch;
        ConstraintLayout clRecentSearch = ViewBindings.findChildViewById(rootView, id);
        if (clRecentSearch != null) {
            id = R.id.tvRecentSearchHeading;
            MaterialTextView tvRecentSearchHeading = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentSearchHeading != null) {
                id = R.id.btnClear;
                MaterialTextView btnClear = ViewBindings.findChildViewById(rootView, id);
                if (btnClear != null) {
                    id = R.id.rvRecentSearch;
                    RecyclerView rvRecentSearch = ViewBindings.findChildViewById(rootView, id);
                    if (rvRecentSearch != null) {
                        id = R.id.dividerViewRecentSearch;
                        View dividerViewRecentSearch = ViewBindings.findChildViewById(rootView, id);
                        if (dividerViewRecentSearch != null) {
                            id = R.id.tvTrendingSearchHeading;
                            MaterialTextView tvTrendingSearchHeading = ViewBindings.findChildViewById(rootView, id);
                            if (tvTrendingSearchHeading != null) {
                                id = R.id.rvTrendingSearch;
                                RecyclerView rvTrendingSearch = ViewBindings.findChildViewById(rootView, id);
                                if (rvTrendingSearch != null) {
                                    id = R.id.dividerViewTrendingSearch;
                                    View dividerViewTrendingSearch = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerViewTrendingSearch != null) {
                                        id = R.id.tvTrendingNowHeading;
                                        MaterialTextView tvTrendingNowHeading = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTrendingNowHeading != null) {
                                            id = R.id.rvTrendingNow;
                                            RecyclerView rvTrendingNow = ViewBindings.findChildViewById(rootView, id);
                                            if (rvTrendingNow != null) {
                                                id = R.id.resultsView;
                                                LinearLayout resultsView = ViewBindings.findChildViewById(rootView, id);
                                                if (resultsView != null) {
                                                    id = R.id.rvSearchSelectedCategories;
                                                    RecyclerView rvSearchSelectedCategories = ViewBindings.findChildViewById(rootView, id);
                                                    if (rvSearchSelectedCategories != null) {
                                                        id = R.id.rvSearchAllCategories;
                                                        RecyclerView rvSearchAllCategories = ViewBindings.findChildViewById(rootView, id);
                                                        if (rvSearchAllCategories != null) {
                                                            id = R.id.tvNoResults;
                                                            MaterialTextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvNoResults != null) {
                                                                return new FragmentSearchBinding((ConstraintLayout) rootView, clRecentSearch, tvRecentSearchHeading, btnClear, rvRecentSearch, dividerViewRecentSearch, tvTrendingSearchHeading, rvTrendingSearch, dividerViewTrendingSearch, tvTrendingNowHeading, rvTrendingNow, resultsView, rvSearchSelectedCategories, rvSearchAllCategories, tvNoResults);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
