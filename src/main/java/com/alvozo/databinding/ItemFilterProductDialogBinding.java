/*
 * Binds one row of a department list: a container layout, a checkbox and a drop-down icon under a
 * LinearLayout root. inflate passes the inflated root to bind. bind looks up the three children
 * one after another, running each lookup only if the previous one found its view, and builds the
 * binding once all three are present. On the first failure it throws with the resource name of
 * that id.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;

/** Views of layout {@code item_filter_product_dialog} (department row of the filter list, DepartmentListAdapter). */
public final class ItemFilterProductDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A child layout found by id; it is not the root, although both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout departmentLayout;
    /**
     * An AppCompatCheckBox despite the Tv suffix, so it has a checked state as well as text.
     */
    @NonNull
    public final AppCompatCheckBox categoryTv;
    @NonNull
    public final AppCompatImageView dropDownIv;

    public ItemFilterProductDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout departmentLayout, @NonNull AppCompatCheckBox categoryTv, @NonNull AppCompatImageView dropDownIv) {
        this.rootView = rootView;
        this.departmentLayout = departmentLayout;
        this.categoryTv = categoryTv;
        this.dropDownIv = dropDownIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterProductDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_filter_product_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterProductDialogBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failure it still holds that view's id;
        // e.g. with departmentLayout and categoryTv found but dropDownIv missing, the message
        // names dropDownIv.
        int id;
        id = R.id.departmentLayout;
        LinearLayout departmentLayout = ViewBindings.findChildViewById(rootView, id);
        if (departmentLayout != null) {
            id = R.id.categoryTv;
            AppCompatCheckBox categoryTv = ViewBindings.findChildViewById(rootView, id);
            if (categoryTv != null) {
                id = R.id.dropDownIv;
                AppCompatImageView dropDownIv = ViewBindings.findChildViewById(rootView, id);
                if (dropDownIv != null) {
                    // Reached only when all three lookups succeeded. The root must be a
                    // LinearLayout or the cast throws.
                    return new ItemFilterProductDialogBinding((LinearLayout) rootView, departmentLayout, categoryTv, dropDownIv);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
