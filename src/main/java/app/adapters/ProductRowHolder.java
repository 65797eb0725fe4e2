/*
 * Holds a product search row. It binds the view once and sends container, icon and action clicks
 * to the adapter's single-click listener.
 */
package app.adapters;

import com.alvozo.databinding.ItemWishlistBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Provide a reference to the type of views you are using (custom ViewHolder).
 */
public final class ProductRowHolder extends RecyclerView.ViewHolder {
    public final ItemWishlistBinding binding;
    public final ProductSearchAdapter adapter;

    public ProductRowHolder(ProductSearchAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ItemWishlistBinding bind = ItemWishlistBinding.bind(view);
        this.binding = bind;
        // The adapter getter is called once per view, so each view gets whatever listener the
        // adapter returns at that moment.
        bind.container.setOnClickListener(adapter.getSingleClickListener());
        bind.iconView.setOnClickListener(adapter.getSingleClickListener());
        bind.actionView.setOnClickListener(adapter.getSingleClickListener());
    }
}
