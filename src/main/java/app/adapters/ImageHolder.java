package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.databinding.DigitalReceiptItemBinding;

/**
 * A simple ViewHolder subclass.
 */
public final class ImageHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves this null; it has to be assigned before the row is bound.
     */
    public DigitalReceiptItemBinding binding;
    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public ImageHolder(final View view) {
        super(view);
    }
}
