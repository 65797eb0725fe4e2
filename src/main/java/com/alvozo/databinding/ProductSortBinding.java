/*
 * Binds the sort dialog layout: a RadioGroup plus five radio buttons, each kept as a typed field.
 * bind looks up nine ids in a fixed order. The last three (bottom sheet, title and divider) are
 * only checked, not stored. The first id that is not found ends the chain and is named in the
 * thrown exception. inflate builds the layout and delegates to bind.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.radiobutton.MaterialRadioButton;

/** Views of layout {@code dialog_product_sort} (sort dialog, ProductSortDialogFragment). */
public final class ProductSortBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * Found at id rgSortOptions. Each of the five buttons is looked up from the root by its own
     * id, not through this group.
     */
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final MaterialRadioButton rbDiscount;
    @NonNull
    public final MaterialRadioButton rbMostPopular;
    @NonNull
    public final MaterialRadioButton rbPriceHighToLow;
    @NonNull
    public final MaterialRadioButton rbPriceLowToHigh;
    @NonNull
    public final MaterialRadioButton rbRelevance;

    /**
     * Parameter order matches the lookup order in bind: the group first, then the buttons for
     * discount, most popular, price high to low, price low to high and relevance.
     */
    public ProductSortBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull RadioGroup radioGroup, @NonNull MaterialRadioButton rbDiscount, @NonNull MaterialRadioButton rbMostPopular, @NonNull MaterialRadioButton rbPriceHighToLow, @NonNull MaterialRadioButton rbPriceLowToHigh, @NonNull MaterialRadioButton rbRelevance) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.rbDiscount = rbDiscount;
        this.rbMostPopular = rbMostPopular;
        this.rbPriceHighToLow = rbPriceHighToLow;
        this.rbPriceLowToHigh = rbPriceLowToHigh;
        this.rbRelevance = rbRelevance;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so bind always receives the inflated root.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_product_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductSortBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if rbRelevance is absent, the five earlier
        // views were found, and the message names rbRelevance.
        int id;
        id = R.id.rgSortOptions;
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
        if (radioGroup != null) {
            id = R.id.rbDiscount;
            MaterialRadioButton rbDiscount = ViewBindings.findChildViewById(rootView, id);
            if (rbDiscount != null) {
                id = R.id.rbMostPopular;
                MaterialRadioButton rbMostPopular = ViewBindings.findChildViewById(rootView, id);
                if (rbMostPopular != null) {
                    id = R.id.rbPriceHighToLow;
                    MaterialRadioButton rbPriceHighToLow = ViewBindings.findChildViewById(rootView, id);
                    if (rbPriceHighToLow != null) {
                        id = R.id.rbPriceLowToHigh;
                        MaterialRadioButton rbPriceLowToHigh = ViewBindings.findChildViewById(rootView, id);
                        if (rbPriceLowToHigh != null) {
                            id = R.id.rbRelevance;
                            MaterialRadioButton rbRelevance = ViewBindings.findChildViewById(rootView, id);
                            if (rbRelevance != null) {
                                // These last three lookups only confirm that the layout is
                                // complete. Their results are discarded once they are non-null.
                                id = R.id.clBottomSheet;
                                if (ViewBindings.findChildViewById(rootView, id) != null) {
                                    id = R.id.tvSortTitle;
                                    if (ViewBindings.findChildViewById(rootView, id) != null) {
                                        // receipts_divider must exist in this layout, even though
                                        // no field of the binding refers to it.
                                        id = R.id.receipts_divider;
                                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                                            // The root must be an ApiViewStateConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            return new ProductSortBinding((ApiViewStateConstraintLayout) rootView, radioGroup, rbDiscount, rbMostPopular, rbPriceHighToLow, rbPriceLowToHigh, rbRelevance);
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
