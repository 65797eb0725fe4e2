/*
 * Binds one product row inside a MaterialCardView root. The row holds an inner container, an
 * image, the name, size and price, a savings label and value, a details text, a wish icon and a
 * wish text. bind finds ten children one by one in a nested chain, running each lookup only if the
 * one before it succeeded, and builds the binding when all are found; if any lookup fails it
 * throws naming that view's id. The constructor adds four alias fields, so the inner container,
 * the details text, the wish icon and the wish text each have a second name.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code item_wishlist} (product row of the shopping list and WOW deals, WishListAdapter). */
public final class ItemWishlistBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    /**
     * Found under the id clProductCard. It is a child ConstraintLayout, not the card root.
     */
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final AppCompatImageView productImage;
    @NonNull
    public final MaterialTextView nameText;
    @NonNull
    public final MaterialTextView sizeText;
    @NonNull
    public final MaterialTextView priceText;
    @NonNull
    public final MaterialTextView saveLabelText;
    @NonNull
    public final MaterialTextView saveValueText;
    /**
     * Found under the id tvWishlistLabel and also exposed as actionView.
     */
    @NonNull
    public final MaterialTextView productDetails;
    /**
     * Found under the id ivWishlistToggle and also exposed as iconView.
     */
    @NonNull
    public final AppCompatImageView wishIcon;
    @NonNull
    public final MaterialTextView wishText;
    /**
     * An alias of itemContainer, not of the card root; getRoot() returns the card.
     */
    @NonNull
    public final ConstraintLayout container;
    /**
     * Alias of productDetails.
     */
    @NonNull
    public final MaterialTextView actionView;
    /**
     * Alias of wishIcon.
     */
    @NonNull
    public final AppCompatImageView iconView;
    /**
     * Alias of wishText.
     */
    @NonNull
    public final MaterialTextView labelView;

    /**
     * Several arguments share a type (eight MaterialTextView-typed slots among them), so a swapped
     * argument still compiles but lands in the wrong field and alias.
     */
    public ItemWishlistBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout itemContainer, @NonNull AppCompatImageView productImage, @NonNull MaterialTextView nameText, @NonNull MaterialTextView sizeText, @NonNull MaterialTextView priceText, @NonNull MaterialTextView saveLabelText, @NonNull MaterialTextView saveValueText, @NonNull MaterialTextView productDetails, @NonNull AppCompatImageView wishIcon, @NonNull MaterialTextView wishText) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.productImage = productImage;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.priceText = priceText;
        this.saveLabelText = saveLabelText;
        this.saveValueText = saveValueText;
        this.productDetails = productDetails;
        this.wishIcon = wishIcon;
        this.wishText = wishText;
        this.container = itemContainer;
        this.actionView = productDetails;
        this.iconView = wishIcon;
        this.labelView = wishText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWishlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWishlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply; addView runs only for
        // attachToParent true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_wishlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWishlistBinding bind(@NonNull View rootView) {
        // id is set before every lookup and is left unchanged when a lookup fails, so the throw
        // below names the first view not found; e.g. with nameText absent, the message names
        // nameText and the seven later lookups never run.
        int id;
        // For several views the field name and the layout id differ: itemContainer uses
        // clProductCard, productDetails uses tvWishlistLabel and wishIcon uses ivWishlistToggle,
        // so renaming a field does not change the id it is looked up by.
        id = R.id.clProductCard;
        ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
        if (itemContainer != null) {
            id = R.id.productImage;
            AppCompatImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage != null) {
                id = R.id.nameText;
                MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    id = R.id.sizeText;
                    MaterialTextView sizeText = ViewBindings.findChildViewById(rootView, id);
                    if (sizeText != null) {
                        id = R.id.priceText;
                        MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            id = R.id.saveLabelText;
                            MaterialTextView saveLabelText = ViewBindings.findChildViewById(rootView, id);
                            if (saveLabelText != null) {
                                id = R.id.saveValueText;
                                MaterialTextView saveValueText = ViewBindings.findChildViewById(rootView, id);
                                if (saveValueText != null) {
                                    id = R.id.tvWishlistLabel;
                                    MaterialTextView productDetails = ViewBindings.findChildViewById(rootView, id);
                                    if (productDetails != null) {
                                        id = R.id.ivWishlistToggle;
                                        AppCompatImageView wishIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (wishIcon != null) {
                                            id = R.id.wishText;
                                            MaterialTextView wishText = ViewBindings.findChildViewById(rootView, id);
                                            if (wishText != null) {
                                                // Reached only when all ten lookups succeeded. The
                                                // root must be a MaterialCardView or the cast
                                                // throws.
                                                return new ItemWishlistBinding((MaterialCardView) rootView, itemContainer, productImage, nameText, sizeText, priceText, saveLabelText, saveValueText, productDetails, wishIcon, wishText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls out of the nested blocks to this point, whatever the depth
        // of the failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
