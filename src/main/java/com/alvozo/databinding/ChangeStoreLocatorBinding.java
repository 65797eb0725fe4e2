/*
 * Gives typed access to the change-store screen: a search field, a clear button, the store list
 * and a see-deals button under an ApiViewStateConstraintLayout root. bind looks up all four by id
 * and throws if any is absent. The private constructor then fills the alias fields from those
 * lookups.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Views of layout {@code change_store_locator}, bound by ChangeStoreLocatorFragment. Its helpers
 * call the search field searchInput, etSearchQuery or zipCodeInput; all three are the same view.
 */
public final class ChangeStoreLocatorBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    /**
     * Same object as the root returned by getRoot.
     */
    @NonNull public final ApiViewStateConstraintLayout stateLayout;
    @NonNull public final AppCompatEditText searchInput;
    @NonNull public final AppCompatEditText etSearchQuery;
    @NonNull public final AppCompatEditText zipCodeInput;
    @NonNull public final AppCompatImageView clearSearch;
    @NonNull public final RecyclerView storeList;
    @NonNull public final MaterialButton btnSeeDeals;

    private ChangeStoreLocatorBinding(@NonNull ApiViewStateConstraintLayout rootView,
            @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView clearSearch,
            @NonNull RecyclerView storeList, @NonNull MaterialButton btnSeeDeals) {
        this.rootView = rootView;
        this.stateLayout = rootView;
        this.searchInput = searchInput;
        this.etSearchQuery = searchInput;
        this.zipCodeInput = searchInput;
        this.clearSearch = clearSearch;
        this.storeList = storeList;
        this.btnSeeDeals = btnSeeDeals;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeStoreLocatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeStoreLocatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation returns the layout's root for bind; attachToParent true then adds it
        // to parent, which must not be null.
        View root = inflater.inflate(R.layout.change_store_locator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeStoreLocatorBinding bind(@NonNull View rootView) {
        // Plain findViewById also matches the root itself, unlike ViewBindings.findChildViewById;
        // the search field is the view with id etStoreZipCode.
        AppCompatEditText searchInput = rootView.findViewById(R.id.etStoreZipCode);
        AppCompatImageView clearSearch = rootView.findViewById(R.id.btn_clear_search_text);
        RecyclerView storeList = rootView.findViewById(R.id.rvChangeStoreList);
        MaterialButton btnSeeDeals = rootView.findViewById(R.id.btnSeeDeals);
        // One check covers all four lookups: the message names the layout, not the missing id, and
        // a null here leaves no partial binding.
        if (searchInput == null || clearSearch == null || storeList == null || btnSeeDeals == null) {
            throw new NullPointerException("Missing required view in change_store_locator");
        }
        // Throws ClassCastException if the layout's root is not an ApiViewStateConstraintLayout.
        return new ChangeStoreLocatorBinding((ApiViewStateConstraintLayout) rootView, searchInput, clearSearch,
                storeList, btnSeeDeals);
    }
}
