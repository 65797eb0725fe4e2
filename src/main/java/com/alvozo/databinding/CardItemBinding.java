/*
 * Holds the views of one product carousel card: image, card container, save-up-to label and value,
 * price and name. It has no inflate or bind, so whoever creates it passes each view to the public
 * constructor, and getRoot returns the root given there.
 */
package com.alvozo.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.utils.common.CustomImageView;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code item_product_new_carousel} (card of ProductCarouselAdapter, which looks the views up itself). */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final CustomImageView image;
    @NonNull
    public final CardView card;
    @NonNull
    public final MaterialTextView saveUpToLabel;
    @NonNull
    public final MaterialTextView saveUpToValue;
    @NonNull
    public final MaterialTextView price;
    @NonNull
    public final MaterialTextView name;

    public CardItemBinding(@NonNull View root, @NonNull CustomImageView image, @NonNull CardView card, @NonNull MaterialTextView saveUpToLabel, @NonNull MaterialTextView saveUpToValue, @NonNull MaterialTextView price, @NonNull MaterialTextView name) {
        // The constructor stores the views as given; it checks neither for null nor that they lie
        // under root.
        this.root = root;
        this.image = image;
        this.card = card;
        this.saveUpToLabel = saveUpToLabel;
        this.saveUpToValue = saveUpToValue;
        this.price = price;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
