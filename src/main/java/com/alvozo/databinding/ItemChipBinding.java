/*
 * Wraps a layout whose only view is its root chip, so the binding needs no child lookups. Both
 * inflate overloads end in bind, which just casts the root.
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
import com.google.android.material.chip.Chip;

/** Views of layout {@code item_chip} (recent-search chip, ProductChipAdapter). */
public final class ItemChipBinding implements ViewBinding {
    @NonNull
    private final Chip rootView;
    @NonNull
    public final Chip chip;

    public ItemChipBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
        // chip and getRoot() return the same Chip, because the layout has no separate child to
        // bind.
        this.chip = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent's layout params apply, then calls addView only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChipBinding bind(@NonNull View rootView) {
        // The root must be a Chip or the cast throws ClassCastException; because there is no
        // lookup, no missing-view error can happen.
        return new ItemChipBinding((Chip) rootView);
    }
}
