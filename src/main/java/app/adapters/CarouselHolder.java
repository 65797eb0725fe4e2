/*
 * Holds a store row's binding and its SelectableStoreAdapter, and sends clicks on the row's state
 * layout to a CountryClickHandler built with mode 6, this adapter and this holder.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.widget.ApiViewStateConstraintLayout;

import app.binding.common.DigitalMonthlyYearlyItemBinding;

import app.countrypicker.CountryClickHandler;

/**A simple ViewHolder subclass.
 * Provide a reference to the type of views you are using
 * (custom ViewHolder).*/

public final class CarouselHolder extends RecyclerView.ViewHolder {
    public final DigitalMonthlyYearlyItemBinding binding;
    public final SelectableStoreAdapter adapter;

    public CarouselHolder(SelectableStoreAdapter adapter, DigitalMonthlyYearlyItemBinding binding) {
        super((ApiViewStateConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // Each holder gets its own handler because the handler keeps a reference to this
        // particular holder.
        CountryClickHandler clickHandler = new CountryClickHandler(6, adapter, this);
        ((ApiViewStateConstraintLayout) binding.stateLayout).setOnClickListener(clickHandler);
    }
}
