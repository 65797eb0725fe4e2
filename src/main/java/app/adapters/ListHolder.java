/*
 * Holds a store row's binding and its StoreAdapter, and sends clicks on the row container to a
 * CountryClickHandler created with mode 7, the adapter and this holder.
 */
package app.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.widget.ApiViewStateConstraintLayout;

import app.binding.common.DigitalMonthlyYearlyItemBinding;

import app.countrypicker.CountryClickHandler;

/**A simple ViewHolder subclass.
 * Provide a reference to the type of views you are using
 * (custom ViewHolder).*/

public final class ListHolder extends RecyclerView.ViewHolder {
    public final DigitalMonthlyYearlyItemBinding binding;
    public final StoreAdapter adapter;

    public ListHolder(StoreAdapter adapter, DigitalMonthlyYearlyItemBinding binding) {
        super((ApiViewStateConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // The handler is created per holder because it keeps a reference to this holder.
        CountryClickHandler clickHandler = new CountryClickHandler(7, adapter, this);
        ((ConstraintLayout) binding.container).setOnClickListener(clickHandler);
    }
}
