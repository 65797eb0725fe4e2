/*
 * Binds the digital coupon layout, whose root is the state layout, to fields for discount texts, a
 * barcode image and barcode texts. inflate builds the tree from fragment_digital_coupon, and bind
 * looks up all seven children before checking any of them. The constructor is private, so
 * instances are created only through bind. A missing view produces one generic message that does
 * not include its ID.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_digital_coupon}, bound by DigitalCouponFragment. */
public final class FragmentDigitalCouponBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    /**
     * Same object as rootView; the constructor sets it from the root parameter.
     */
    @NonNull public final ApiViewStateConstraintLayout clRootDigitalCoupons;
    @NonNull public final MaterialTextView tvDiscount;
    @NonNull public final MaterialTextView tvDiscountDesc;
    @NonNull public final MaterialTextView tvDiscountDate;
    @NonNull public final AppCompatImageView ivBarcode;
    @NonNull public final MaterialTextView tvBarcode;
    @NonNull public final MaterialTextView tvInvalidBarcode;
    @NonNull public final MaterialTextView tvDiscountValidity;

    /**
     * Private, so instances come only from bind, which has checked that all seven children were
     * found.
     */
    private FragmentDigitalCouponBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull MaterialTextView tvDiscount,
            @NonNull MaterialTextView tvDiscountDesc, @NonNull MaterialTextView tvDiscountDate, @NonNull AppCompatImageView ivBarcode,
            @NonNull MaterialTextView tvBarcode, @NonNull MaterialTextView tvInvalidBarcode, @NonNull MaterialTextView tvDiscountValidity) {
        this.rootView = rootView;
        this.clRootDigitalCoupons = rootView;
        this.tvDiscount = tvDiscount;
        this.tvDiscountDesc = tvDiscountDesc;
        this.tvDiscountDate = tvDiscountDate;
        this.ivBarcode = ivBarcode;
        this.tvBarcode = tvBarcode;
        this.tvInvalidBarcode = tvInvalidBarcode;
        this.tvDiscountValidity = tvDiscountValidity;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDigitalCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDigitalCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout parameters to the root. If attachToParent is true, parent must not
        // be null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_digital_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDigitalCouponBinding bind(@NonNull View rootView) {
        // findViewById also matches rootView itself. Every lookup runs, even when an earlier one
        // has already returned null.
        MaterialTextView tvDiscount = rootView.findViewById(R.id.tvDiscount);
        MaterialTextView tvDiscountDesc = rootView.findViewById(R.id.tvDiscountDesc);
        MaterialTextView tvDiscountDate = rootView.findViewById(R.id.tvDiscountDate);
        AppCompatImageView ivBarcode = rootView.findViewById(R.id.ivBarcode);
        MaterialTextView tvBarcode = rootView.findViewById(R.id.tvBarcode);
        MaterialTextView tvInvalidBarcode = rootView.findViewById(R.id.tvInvalidBarcode);
        MaterialTextView tvDiscountValidity = rootView.findViewById(R.id.tvDiscountValidity);
        // Any one null among the seven fails the whole bind. The message names the layout, not the
        // view, so it does not say which ID is absent.
        if (tvDiscount == null || tvDiscountDesc == null || tvDiscountDate == null || ivBarcode == null || tvBarcode == null
                || tvInvalidBarcode == null || tvDiscountValidity == null) {
            throw new NullPointerException("Missing required view in fragment_digital_coupon");
        }
        // Throws ClassCastException if the root is not an ApiViewStateConstraintLayout.
        return new FragmentDigitalCouponBinding((ApiViewStateConstraintLayout) rootView, tvDiscount, tvDiscountDesc, tvDiscountDate,
                ivBarcode, tvBarcode, tvInvalidBarcode, tvDiscountValidity);
    }
}
