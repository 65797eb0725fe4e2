/*
 * Holds a product card row. The constructor binds the view once and sends clicks on the container,
 * icon and action views to the product list adapter's single-click listener. The icon methods
 * later replace the icon image and label on the cached binding.
 */
package app.adapters;

import com.alvozo.databinding.ItemNewProductBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Provide a reference to the type of views you are using (custom ViewHolder).
 */
public final class ProductCardHolder extends RecyclerView.ViewHolder {
    public final ItemNewProductBinding binding;
    public final ProductListAdapter adapter;

    public ProductCardHolder(ProductListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // bind looks up the child views once, and storing the result lets later icon updates reuse
        // those views.
        ItemNewProductBinding bind = ItemNewProductBinding.bind(view);
        this.binding = bind;
        bind.container.setOnClickListener(adapter.singleClickListener);
        bind.iconView.setOnClickListener(adapter.singleClickListener);
        bind.actionView.setOnClickListener(adapter.singleClickListener);
    }

    /**
     * icon and label are resource ids. The label string is set as both the visible text and the
     * content description, so screen readers announce the same words that are shown.
     */
    public final void bindIcon(int icon, int label) {
        ItemNewProductBinding bind = this.binding;
        bind.iconView.setImageResource(icon);
        bind.labelView.setText(bind.labelView.getContext().getString(label));
        bind.labelView.setContentDescription(bind.labelView.getContext().getString(label));
    }

    /** Same as {@link #bindIcon(int, int)}, for the wishlist button. */
    public final void updateWishlistButton(int icon, int label) {
        // Delegates directly, so both methods always produce the same icon and label update.
        bindIcon(icon, label);
    }
}
