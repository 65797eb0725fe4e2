package app.adapters;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.databinding.CardItemBinding;

/**A simple ViewHolder subclass.
 * Provide a reference to the type of views you are using
 * (custom ViewHolder).*/

public final class CardHolder extends RecyclerView.ViewHolder {
    public final CardItemBinding binding;
    public final ProductCarouselAdapter adapter;

    /**
     * The root must be a CardView; only the card inside it gets the adapter's listener.
     */
    public CardHolder(ProductCarouselAdapter adapter, CardItemBinding binding) {
        super((CardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ((CardView) binding.card).setOnClickListener(adapter.clickListener);
    }
}
