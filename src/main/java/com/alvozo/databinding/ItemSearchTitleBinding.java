/*
 * Binds a list row that is a single text view, so the root itself serves as the title. inflate
 * produces the view and bind only casts it; there is no child lookup, so no missing-view error can
 * occur.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code item_search_title} (section title row of the search lists). */
public final class ItemSearchTitleBinding implements ViewBinding {
    @NonNull
    private final MaterialTextView rootView;
    @NonNull
    public final MaterialTextView titleTv;

    public ItemSearchTitleBinding(@NonNull MaterialTextView rootView) {
        this.rootView = rootView;
        // titleTv and getRoot() return the same MaterialTextView.
        this.titleTv = rootView;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply; addView runs only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchTitleBinding bind(@NonNull View rootView) {
        // The inflated root must be a MaterialTextView or the cast throws ClassCastException.
        return new ItemSearchTitleBinding((MaterialTextView) rootView);
    }
}
