/*
 * Resolves the ten child views of the product-details layout into typed fields and exposes the
 * root under three names. inflate builds the layout and hands the root to bind. bind looks the ids
 * up in a fixed order and stops at the first missing one, throwing an exception that names it;
 * otherwise it passes all ten views to the constructor. The constructor stores the single root as
 * rootView, apiState and stateLayout, so these three fields are always the same view object.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_product_details} (one product, ProductDetailsFragment). */
public final class ProductDetailsBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * Set from the constructor's rootView parameter, not from a child lookup, so it is the same
     * object as rootView and stateLayout.
     */
    @NonNull
    public final ApiViewStateConstraintLayout apiState;
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final AppCompatImageView ivProductImage;
    @NonNull
    public final MaterialTextView tvProductName;
    @NonNull
    public final MaterialTextView tvProductSize;
    @NonNull
    public final MaterialTextView tvPrice;
    @NonNull
    public final MaterialTextView tvSaveUpTo;
    @NonNull
    public final MaterialTextView tvDiscountPercentage;
    @NonNull
    public final MaterialTextView tvDescription;
    @NonNull
    public final MaterialTextView tvDescriptionStore;
    /**
     * Filled from the view with id favorite_layout, which must be a MaterialTextView.
     */
    @NonNull
    public final MaterialTextView tvAddToWishlist;
    /**
     * Filled from the view with id btn_find_store_detail.
     */
    @NonNull
    public final AppCompatButton btnAddToList;

    /**
     * Takes the root plus ten children. A caller other than bind must pass a root that is the
     * state layout itself, because apiState and stateLayout are both set from it.
     */
    public ProductDetailsBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatImageView ivProductImage, @NonNull MaterialTextView tvProductName, @NonNull MaterialTextView tvProductSize, @NonNull MaterialTextView tvPrice, @NonNull MaterialTextView tvSaveUpTo, @NonNull MaterialTextView tvDiscountPercentage, @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvDescriptionStore, @NonNull MaterialTextView tvAddToWishlist, @NonNull AppCompatButton btnAddToList) {
        this.rootView = rootView;
        this.apiState = rootView;
        this.stateLayout = rootView;
        this.ivProductImage = ivProductImage;
        this.tvProductName = tvProductName;
        this.tvProductSize = tvProductSize;
        this.tvPrice = tvPrice;
        this.tvSaveUpTo = tvSaveUpTo;
        this.tvDiscountPercentage = tvDiscountPercentage;
        this.tvDescription = tvDescription;
        this.tvDescriptionStore = tvDescriptionStore;
        this.tvAddToWishlist = tvAddToWishlist;
        this.btnAddToList = btnAddToList;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only lends layout params. Attaching goes through addView, so bind
        // always receives the inflated layout's own root and not the parent, which is what
        // inflating with attach true would have returned.
        View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductDetailsBinding bind(@NonNull View rootView) {
        // At each step id holds the id under test, so after a failed check it identifies the
        // missing view. For example, if tvPrice is absent, the chain stops with id equal to
        // R.id.tvPrice, the message names it, and the remaining six ids are never looked up.
        int id;
        id = R.id.ivProductImage;
        AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
        if (ivProductImage != null) {
            id = R.id.tvProductName;
            MaterialTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName != null) {
                id = R.id.tvProductSize;
                MaterialTextView tvProductSize = ViewBindings.findChildViewById(rootView, id);
                if (tvProductSize != null) {
                    id = R.id.tvPrice;
                    MaterialTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
                    if (tvPrice != null) {
                        id = R.id.tvSaveUpTo;
                        MaterialTextView tvSaveUpTo = ViewBindings.findChildViewById(rootView, id);
                        if (tvSaveUpTo != null) {
                            id = R.id.tvDiscountPercentage;
                            MaterialTextView tvDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
                            if (tvDiscountPercentage != null) {
                                id = R.id.tvDescription;
                                MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                                if (tvDescription != null) {
                                    id = R.id.tvDescriptionStore;
                                    MaterialTextView tvDescriptionStore = ViewBindings.findChildViewById(rootView, id);
                                    if (tvDescriptionStore != null) {
                                        // The lookup id here is favorite_layout, and the view
                                        // found there becomes the tvAddToWishlist field.
                                        id = R.id.favorite_layout;
                                        MaterialTextView tvAddToWishlist = ViewBindings.findChildViewById(rootView, id);
                                        if (tvAddToWishlist != null) {
                                            id = R.id.btn_find_store_detail;
                                            AppCompatButton btnAddToList = ViewBindings.findChildViewById(rootView, id);
                                            if (btnAddToList != null) {
                                                // The cast succeeds only if the layout's root is an
                                                // ApiViewStateConstraintLayout. Otherwise
                                                // ClassCastException is thrown, even after all ten
                                                // children were found.
                                                return new ProductDetailsBinding((ApiViewStateConstraintLayout) rootView, ivProductImage, tvProductName, tvProductSize, tvPrice, tvSaveUpTo, tvDiscountPercentage, tvDescription, tvDescriptionStore, tvAddToWishlist, btnAddToList);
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
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
