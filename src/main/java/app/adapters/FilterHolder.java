package app.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.alvozo.widget.ApiViewStateConstraintLayout;

import app.binding.common.ItemViewBinding;

import app.countrypicker.CountryClickHandler;

import app.listeners.SingleClickListener;

/**A simple ViewHolder subclass.
 * Provide a reference to the type of views you are using
 * (custom ViewHolder).*/

public final class FilterHolder extends RecyclerView.ViewHolder {
    public final ItemViewBinding binding;
    public final StoreListAdapter adapter;

    public FilterHolder(StoreListAdapter adapter, ItemViewBinding binding) {
        super((ApiViewStateConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // Container clicks go through a handler that is given this holder, with 8; the text view
        // gets a separate listener built from the adapter alone.
        CountryClickHandler clickHandler = new CountryClickHandler(8, adapter, this);
        ((ConstraintLayout) binding.container).setOnClickListener(clickHandler);
        // The change-store text goes straight to the adapter's listener.
        SingleClickListener listener = adapter.getSingleClickListener();
        ((MaterialTextView) binding.textView).setOnClickListener(listener);
    }
}
