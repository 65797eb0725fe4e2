/*
 * Binds one row of a choice list: an icon, a title and an arrow inside a ConstraintLayout root.
 * inflate produces the root and passes it to bind, which finds the three children by id, checks
 * them all together and then builds the binding. Two pairs of fields are aliases: root and
 * container are the same layout, and title and textView are the same text view, so writing through
 * either name changes the same view.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;

/** Views of layout {@code item_choice} (one side-menu row), bound by DrawerAdapter. */
public final class ItemChoiceBinding implements ViewBinding {
    /**
     * The same object as container and as getRoot().
     */
    @NonNull public final ConstraintLayout root;
    /** The row container (the root). */
    @NonNull public final ConstraintLayout container;
    @NonNull public final AppCompatImageView arrow;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final AppCompatTextView title;
    /** The title, as the row holder names it. */
    @NonNull public final AppCompatTextView textView;

    public ItemChoiceBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
        this.root = root;
        this.container = container;
        this.arrow = arrow;
        this.icon = icon;
        this.title = title;
        this.textView = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChoiceBinding bind(@NonNull View rootView) {
        // The root's findViewById also checks the root itself, and all three lookups run before
        // any result is checked.
        AppCompatImageView arrow = rootView.findViewById(R.id.ivDrawerArrow);
        AppCompatImageView icon = rootView.findViewById(R.id.ivDrawerIcon);
        AppCompatTextView title = rootView.findViewById(R.id.tvDrawerTitle);
        // A single combined check means the message names the layout but cannot say which of the
        // three views is missing.
        if (arrow == null || icon == null || title == null) {
            throw new NullPointerException("Missing required view in item_choice");
        }
        // The root must be a ConstraintLayout. It is passed twice and fills both root and
        // container.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        return new ItemChoiceBinding(layout, layout, arrow, icon, title);
    }
}
