/*
 * Holds typed references to the views of one receipt row, found once so callers can fill them
 * without repeated lookups. inflate creates the row's view tree from the layout resource and hands
 * its root to bind. bind looks up each required child by ID and builds the binding, or throws
 * naming the first child it could not find. The root layout is exposed under three names and the
 * store-name text under two, and each set of names refers to one view object.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code item_digital_receipt}: one receipt/order row (date, store, entries, amount, savings); the root is the clickable row (rootLayout, container). */
public final class DigitalReceiptItemBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout rootLayout;
    @NonNull
    public final ApiViewStateConstraintLayout container;
    @NonNull
    public final MaterialTextView dateText;
    @NonNull
    public final MaterialTextView storeNameText;
    @NonNull
    public final MaterialTextView entriesText;
    @NonNull
    public final MaterialTextView amountText;
    @NonNull
    public final MaterialTextView savingsText;
    @NonNull
    public final MaterialTextView storeText;

    /**
     * Only five children are passed in. rootLayout and container are set to rootView, and
     * storeText is set to storeNameText, so setting text through storeText changes storeNameText
     * as well.
     */
    public DigitalReceiptItemBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull MaterialTextView dateText, @NonNull MaterialTextView storeNameText, @NonNull MaterialTextView entriesText, @NonNull MaterialTextView amountText, @NonNull MaterialTextView savingsText) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.container = rootView;
        this.dateText = dateText;
        this.storeNameText = storeNameText;
        this.entriesText = entriesText;
        this.amountText = amountText;
        this.savingsText = savingsText;
        this.storeText = storeNameText;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DigitalReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DigitalReceiptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToParent false gives the root its layout parameters
        // from parent, while the returned view stays the layout's own root. The one-argument
        // inflate passes a null parent, so the root's layout_ attributes are not applied until it
        // is added somewhere.
        View root = inflater.inflate(R.layout.item_digital_receipt, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DigitalReceiptItemBinding bind(@NonNull View rootView) {
        // id always holds the ID of the last lookup, so when a lookup fails the throw below names
        // that view. For example, if tvDate is found but tvReceiptStoreName is not, the message
        // ends with the resource name of tvReceiptStoreName.
        int id;
        id = R.id.tvDate;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when rootView is not a ViewGroup.
        MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText != null) {
            id = R.id.tvReceiptStoreName;
            MaterialTextView storeNameText = ViewBindings.findChildViewById(rootView, id);
            if (storeNameText != null) {
                id = R.id.tvEntries;
                MaterialTextView entriesText = ViewBindings.findChildViewById(rootView, id);
                if (entriesText != null) {
                    id = R.id.tvAmount;
                    MaterialTextView amountText = ViewBindings.findChildViewById(rootView, id);
                    if (amountText != null) {
                        id = R.id.tvSavings;
                        MaterialTextView savingsText = ViewBindings.findChildViewById(rootView, id);
                        if (savingsText != null) {
                            // The cast throws ClassCastException if the layout's root is not an
                            // ApiViewStateConstraintLayout.
                            return new DigitalReceiptItemBinding((ApiViewStateConstraintLayout) rootView, dateText, storeNameText, entriesText, amountText, savingsText);
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the five lookups returned null. getResourceName
        // gives the ID's full name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
