/*
 * Gives typed access to the store-locator views. inflate creates the layout, adds it to a parent
 * when asked, and hands the root to bind. bind looks up each required view by ID and throws as
 * soon as the set is incomplete. The root is the state-aware constraint layout, so getRoot returns
 * that type and callers need no cast.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/**
 * Views of layout {@code fragment_store_locator} (zip search, store list and continue button).
 */
public final class StoreLocatorBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    /**
     * Looked up under the ID ok_button, so the field name and the layout ID differ.
     */
    @NonNull public final AppCompatButton button;
    @NonNull public final AppCompatEditText etZipCode;
    @NonNull public final AppCompatImageButton clearSearch;
    @NonNull public final ApiViewStateConstraintLayout apiViewState;
    @NonNull public final RecyclerView recyclerView;

    public StoreLocatorBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton button, @NonNull AppCompatEditText etZipCode, @NonNull AppCompatImageButton clearSearch, @NonNull ApiViewStateConstraintLayout apiViewState, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.button = button;
        this.etZipCode = etZipCode;
        this.clearSearch = clearSearch;
        this.apiViewState = apiViewState;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreLocatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreLocatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false even when attaching. The parent only supplies layout
        // parameters here, and the single add happens in the next step.
        View root = inflater.inflate(R.layout.fragment_store_locator, parent, false);
        // With a null parent and attachToParent true, the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreLocatorBinding bind(@NonNull View rootView) {
        AppCompatButton button = rootView.findViewById(R.id.ok_button);
        AppCompatEditText etZipCode = rootView.findViewById(R.id.etZipCode);
        // The field clearSearch comes from the ID imgClose, and apiViewState from
        // stateStoreLocator.
        AppCompatImageButton clearSearch = rootView.findViewById(R.id.imgClose);
        ApiViewStateConstraintLayout apiViewState = rootView.findViewById(R.id.stateStoreLocator);
        RecyclerView recyclerView = rootView.findViewById(R.id.rvStoreList);
        // All five views are required. If any one is absent the method throws, and the message
        // does not say which view it was.
        if (button == null || etZipCode == null || clearSearch == null || apiViewState == null || recyclerView == null) {
            throw new NullPointerException("Missing required view in fragment_store_locator");
        }
        // The cast assumes the layout's top view is an ApiViewStateConstraintLayout; any other
        // root type throws ClassCastException.
        return new StoreLocatorBinding((ApiViewStateConstraintLayout) rootView, button, etZipCode, clearSearch, apiViewState, recyclerView);
    }
}
