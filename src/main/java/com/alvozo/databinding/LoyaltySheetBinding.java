/*
 * Keeps the views of the bottom sheet for a loyalty card: save and edit buttons, two
 * ConstraintLayout groups, a barcode image, its number text, a placeholder text and an arrow icon.
 * There is no inflate or bind, so a caller that already holds the sheet's views passes each one to
 * the constructor and keeps the binding.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** Views of layout {@code loyalty_sheet} (the loyalty card bottom sheet), bound by HomeActivity.createBinding. */
public final class LoyaltySheetBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * A ConstraintLayout held separately from rootView; the constructor does not require the two
     * to be the same view.
     */
    @NonNull public final ConstraintLayout bottomSheetLayout;
    @NonNull public final MaterialButton saveButton;
    @NonNull public final MaterialButton editButton;
    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references at
     * once.
     */
    @NonNull public final Group sdSaveEdit;
    /**
     * A second Group, switched as one unit in the same way.
     */
    @NonNull public final Group editBarcodeGp;
    @NonNull public final AppCompatImageView loyaltyBarcodeImageview;
    /** The sheet's arrow: opens/closes the sheet. */
    @NonNull public final AppCompatImageView closeImageview;
    /**
     * An AppCompatTextView despite the Imageview suffix, so it shows text, not an image.
     */
    @NonNull public final AppCompatTextView loyaltyBarcodeNumberImageview;
    /**
     * Also a text view, despite the iv prefix.
     */
    @NonNull public final AppCompatTextView ivPlaceHolder;

    /**
     * The arguments come in a fixed order and several share a type (two buttons, two groups, two
     * image views, two text views), so swapped arguments compile but bind the wrong views.
     */
    public LoyaltySheetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomSheetLayout,
            @NonNull MaterialButton saveButton, @NonNull MaterialButton editButton, @NonNull Group sdSaveEdit,
            @NonNull Group editBarcodeGp, @NonNull AppCompatImageView loyaltyBarcodeImageview,
            @NonNull AppCompatImageView closeImageview, @NonNull AppCompatTextView loyaltyBarcodeNumberImageview,
            @NonNull AppCompatTextView ivPlaceHolder) {
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.saveButton = saveButton;
        this.editButton = editButton;
        this.sdSaveEdit = sdSaveEdit;
        this.editBarcodeGp = editBarcodeGp;
        this.loyaltyBarcodeImageview = loyaltyBarcodeImageview;
        this.closeImageview = closeImageview;
        this.loyaltyBarcodeNumberImageview = loyaltyBarcodeNumberImageview;
        this.ivPlaceHolder = ivPlaceHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
