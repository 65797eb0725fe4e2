package app.binding.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding shared by several lists, built by the adapters that look the views up themselves;
 * {@link #kind} tells them apart: 1 an order row of the monthly/yearly receipts (date, amount,
 * savings, store name), 2 and 3 a store row of the store pickers (icon, address, distance, name).
 * Each view is exposed under the names both kinds of rows use.
 */
public final class DigitalMonthlyYearlyItemBinding implements ViewBinding {
    @NonNull
    public final View root;
    /** The clickable row: stateLayout, rootLayout, container and row name the same view. */
    @NonNull
    public final View stateLayout;
    @NonNull
    public final View rootLayout;
    @NonNull
    public final View container;
    @NonNull
    public final View row;
    @NonNull
    public final View icon;
    @NonNull
    public final View dateText;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView distance;
    @NonNull
    public final TextView savingsText;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView storeNameText;
    public final int kind;

    public DigitalMonthlyYearlyItemBinding(@NonNull View root, @NonNull View row, @NonNull View first,
            @NonNull View second, @NonNull View third, @NonNull View fourth, int kind) {
        this.root = root;
        this.stateLayout = row;
        this.rootLayout = row;
        this.container = row;
        this.row = row;
        this.icon = first;
        this.dateText = first;
        this.address = (TextView) second;
        this.amountText = (TextView) second;
        this.distance = (TextView) third;
        this.savingsText = (TextView) third;
        this.name = (TextView) fourth;
        this.storeNameText = (TextView) fourth;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
