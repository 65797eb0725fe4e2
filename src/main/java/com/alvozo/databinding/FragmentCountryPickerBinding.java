/*
 * Binds the country picker layout. inflate builds it from fragment_country_picker and passes the
 * root to bind, which fetches the search box and the list and wraps them with the LinearLayout
 * root. If either view is missing, bind throws a single message that does not say which one.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;

/**
 * Views of layout {@code fragment_country_picker} (search box above the country list).
 */
public final class FragmentCountryPickerBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final SearchView searchView;
    @NonNull public final RecyclerView countryRecyclerView;

    public FragmentCountryPickerBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView,
            @NonNull RecyclerView countryRecyclerView) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.countryRecyclerView = countryRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it;
        // otherwise parent only lends its layout parameters to the root.
        View root = inflater.inflate(R.layout.fragment_country_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCountryPickerBinding bind(@NonNull View rootView) {
        // View.findViewById also checks rootView itself, unlike the ViewBindings lookup used
        // elsewhere. Both lookups run before the null check, so a missing search box still
        // triggers the list lookup.
        SearchView searchView = rootView.findViewById(R.id.searchView);
        RecyclerView countryRecyclerView = rootView.findViewById(R.id.countryRecyclerView);
        if (searchView == null || countryRecyclerView == null) {
            throw new NullPointerException("Missing required view in fragment_country_picker");
        }
        // The cast throws ClassCastException if the inflated root is not a LinearLayout.
        return new FragmentCountryPickerBinding((LinearLayout) rootView, searchView, countryRecyclerView);
    }
}
