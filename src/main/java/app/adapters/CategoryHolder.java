package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.common.DigitalMonthlyYearlyItemBinding;

/**
 * A simple ViewHolder subclass.
 */
public final class CategoryHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves this null; it has to be assigned before the row is bound.
     */
    public DigitalMonthlyYearlyItemBinding binding;
    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public CategoryHolder(final View view) {
        super(view);
    }
}
