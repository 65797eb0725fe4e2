/*
 * Binds a product card: image, name, size, price, savings label and value, a wishlist icon, a link
 * text and an add button, all under a MaterialCardView root. bind looks up nine child ids in a
 * fixed order, stops at the first missing one and throws with its name, and otherwise passes the
 * found views to the constructor by position. The constructor also stores four aliases, so the
 * card, the wishlist icon, the link text and the add button each have two field names that point
 * to the same view.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code item_new_product} (product card of ProductListAdapter). */
public final class ItemNewProductBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    /**
     * The same object as rootView and container.
     */
    @NonNull
    public final MaterialCardView productCard;
    @NonNull
    public final AppCompatImageView productIv;
    @NonNull
    public final MaterialTextView nameTv;
    @NonNull
    public final MaterialTextView sizeTv;
    @NonNull
    public final MaterialTextView priceTv;
    @NonNull
    public final MaterialTextView saveUpToLabelTv;
    @NonNull
    public final MaterialTextView saveUpToTv;
    @NonNull
    public final AppCompatImageView wishlistBtn;
    @NonNull
    public final MaterialTextView linkTv;
    @NonNull
    public final MaterialTextView addToCartBtn;
    /** The card, wishlist icon and add button under the names ProductCardHolder uses. */
    @NonNull
    public final MaterialCardView container;
    /**
     * Alias of wishlistBtn.
     */
    @NonNull
    public final AppCompatImageView iconView;
    /**
     * Alias of addToCartBtn.
     */
    @NonNull
    public final MaterialTextView actionView;
    /**
     * Alias of linkTv.
     */
    @NonNull
    public final MaterialTextView labelView;

    public ItemNewProductBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView productIv, @NonNull MaterialTextView nameTv, @NonNull MaterialTextView sizeTv, @NonNull MaterialTextView priceTv, @NonNull MaterialTextView saveUpToLabelTv, @NonNull MaterialTextView saveUpToTv, @NonNull AppCompatImageView wishlistBtn, @NonNull MaterialTextView linkTv, @NonNull MaterialTextView addToCartBtn) {
        this.rootView = rootView;
        this.productCard = rootView;
        this.productIv = productIv;
        this.nameTv = nameTv;
        this.sizeTv = sizeTv;
        this.priceTv = priceTv;
        this.saveUpToLabelTv = saveUpToLabelTv;
        this.saveUpToTv = saveUpToTv;
        this.wishlistBtn = wishlistBtn;
        this.linkTv = linkTv;
        this.addToCartBtn = addToCartBtn;
        this.container = rootView;
        this.iconView = wishlistBtn;
        this.actionView = addToCartBtn;
        this.labelView = linkTv;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply, and added by hand only when
        // asked.
        View root = inflater.inflate(R.layout.item_new_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewProductBinding bind(@NonNull View rootView) {
        // The order of the ids fixes the index of each found view: index 0 is productIv, 6 is
        // wishlistBtn, 7 is linkTv and 8 is addToCartBtn. The casts below read the views by these
        // indexes, so the array and the casts must change together.
        int[] ids = {R.id.productIv, R.id.nameTv, R.id.sizeTv, R.id.priceTv, R.id.saveUpToLabelTv, R.id.saveUpToTv, R.id.wishlistBtn, R.id.linkTv, R.id.addToCartBtn};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Fails on the first missing id in array order; e.g. if both sizeTv and linkTv are
            // absent, the message names sizeTv and no later lookup runs.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each view is cast to its field type, so a view of another type under one of these ids
        // throws ClassCastException here.
        return new ItemNewProductBinding((MaterialCardView) rootView, (AppCompatImageView) views[0], (MaterialTextView) views[1], (MaterialTextView) views[2], (MaterialTextView) views[3], (MaterialTextView) views[4], (MaterialTextView) views[5], (AppCompatImageView) views[6], (MaterialTextView) views[7], (MaterialTextView) views[8]);
    }
}
