/*
 * Holds a wishlist row. It binds the view and sends container, action and icon clicks to the
 * wishlist adapter's listener. It shows the icon and action views only when the adapter's filter
 * key equals the delete-wish-list label. bindIcon later sets the icon image and the label for a
 * given state.
 */
package app.adapters;

import com.alvozo.databinding.ItemWishlistBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.R;

/**A simple ViewHolder subclass.
 * Provide a reference to the type of views you are using
 * (custom ViewHolder).*/

public final class ProductDetailHolder extends RecyclerView.ViewHolder {
    public final ItemWishlistBinding binding;
    public final WishListAdapter adapter;

    public ProductDetailHolder(WishListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ItemWishlistBinding bind = ItemWishlistBinding.bind(view);
        this.binding = bind;
        bind.container.setOnClickListener(adapter.clickListener);
        bind.actionView.setOnClickListener(adapter.clickListener);
        bind.iconView.setOnClickListener(adapter.clickListener);

        // The label is resolved through the view's context, so the comparison uses the same string
        // resources the row displays.
        String string = bind.container.getContext().getString(R.string.label_delete_wish_list);
        String filterKey = adapter.filterKey;
        // Content comparison where two nulls count as equal
        boolean z;
        // Overall, z is true when both strings are non-null with identical characters, or when
        // both are null. A null paired with a non-null string gives false, for example a null
        // filterKey against the label.
        if (filterKey != null && string != null) {
            z = filterKey.contentEquals(string);
        } else if (filterKey != null && string != null) {
            z = filterKey.equals(string);
        } else if (filterKey == string) {
            z = true;
        } else {
            z = false;
            if (filterKey != null && string != null && filterKey.length() == string.length()) {
                z = true;
                for (int i = 0; i < filterKey.length(); i++) {
                    if (filterKey.charAt(i) != string.charAt(i)) {
                        z = false;
                        break;
                    }
                }
            }
        }
        // The constructor only ever sets VISIBLE. When the strings differ, the views keep whatever
        // visibility the layout gave them.
        if (z) {
            bind.iconView.setVisibility(View.VISIBLE);
            bind.actionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the icon resource, and uses the label resource as both the text and the content
     * description.
     */
    public final void bindIcon(int icon, int label) {
        ItemWishlistBinding bind = this.binding;
        bind.iconView.setImageResource(icon);
        bind.labelView.setText(bind.labelView.getContext().getString(label));
        bind.labelView.setContentDescription(bind.labelView.getContext().getString(label));
    }
}
