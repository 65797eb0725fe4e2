/*
 * Binds the filter dialog layout and keeps references to its apply and close buttons, its reset
 * icon and its expandable filter list. bind requires nine ids under the root. The first four are
 * stored; the next five (bottom sheet, header, progress bar, content container and title) are only
 * checked for presence. The first missing id ends the checks and is named in the exception.
 * inflate builds the layout and delegates to bind.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code dialog_product_filter} (department filter dialog, ProductFilterDialogFragment). */
public final class ProductFilterDialogBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final AppCompatButton applyButton;
    @NonNull
    public final AppCompatButton closeButton;
    /**
     * resetButton and btnReset hold the same view, both coming from the ivResetFilter lookup. A
     * listener set through either name acts on the one icon.
     */
    @NonNull
    public final AppCompatImageView resetButton;
    @NonNull
    public final ExpandableListView filterList;
    /**
     * An alias of resetButton, assigned in the constructor from the same parameter.
     */
    @NonNull
    public final AppCompatImageView btnReset;

    /**
     * Takes four children. The ExpandableListView passed as filterList comes from id elvFilterList
     * when bind is the caller.
     */
    public ProductFilterDialogBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton applyButton, @NonNull AppCompatButton closeButton, @NonNull AppCompatImageView resetButton, @NonNull ExpandableListView filterList) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
        this.resetButton = resetButton;
        this.filterList = filterList;
        this.btnReset = resetButton;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_product_filter, parent, false);
        // When this is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductFilterDialogBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnApplyFilter;
        AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
        if (applyButton != null) {
            id = R.id.btnCloseFilter;
            AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.ivResetFilter;
                AppCompatImageView resetButton = ViewBindings.findChildViewById(rootView, id);
                if (resetButton != null) {
                    id = R.id.elvFilterList;
                    ExpandableListView filterList = ViewBindings.findChildViewById(rootView, id);
                    if (filterList != null) {
                        // From here on the lookups only verify the layout. If pbFilterLoading is
                        // absent, for instance, the message names it even though all four stored
                        // views were found.
                        id = R.id.clBottomSheet;
                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                            id = R.id.clFilterHeader;
                            if (ViewBindings.findChildViewById(rootView, id) != null) {
                                id = R.id.pbFilterLoading;
                                if (ViewBindings.findChildViewById(rootView, id) != null) {
                                    id = R.id.rlFilterContent;
                                    if (ViewBindings.findChildViewById(rootView, id) != null) {
                                        id = R.id.tvFilterTitle;
                                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                                            // The cast requires the root of dialog_product_filter
                                            // to be an ApiViewStateConstraintLayout.
                                            return new ProductFilterDialogBinding((ApiViewStateConstraintLayout) rootView, applyButton, closeButton, resetButton, filterList);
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
