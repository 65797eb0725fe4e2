package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one search hit row: layout {@code item_search_universal} (kind 0, bound by AttributeHolder)
 * or {@code item_search_departmental} (kind 1, bound by ItemHolder); the holders look the views up.
 */
public final class SearchHitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout searchItemContainer;
    @NonNull
    public final AppCompatImageView productIv;
    @NonNull
    public final AppCompatTextView nameTv;
    @NonNull
    public final AppCompatTextView departmentTv;
    /** Which row layout the views come from: 0 universal, 1 departmental. */
    public final int kind;

    public SearchHitBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout searchItemContainer,
            @NonNull AppCompatImageView productIv, @NonNull AppCompatTextView nameTv,
            @NonNull AppCompatTextView departmentTv, int kind) {
        this.rootView = rootView;
        this.searchItemContainer = searchItemContainer;
        this.productIv = productIv;
        this.nameTv = nameTv;
        this.departmentTv = departmentTv;
        this.kind = kind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
