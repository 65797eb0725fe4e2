/*
 * Holds a drawer choice row. Clicks on the text go to the drawer adapter's click listener, and
 * clicks elsewhere in the container call performClick on the text, so both paths end in that same
 * listener.
 */
package app.adapters;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.databinding.ItemChoiceBinding;

import android.view.View;

/**A simple ViewHolder subclass.
 * Provide a reference to the type of views you are using
 * (custom ViewHolder).*/

public final class ChoiceHolder extends RecyclerView.ViewHolder {
    public final ItemChoiceBinding binding;
    public final DrawerAdapter adapter;

    public ChoiceHolder(DrawerAdapter adapter, ItemChoiceBinding binding) {

        // The binding root must be a ConstraintLayout for this cast to succeed.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ((AppCompatTextView) binding.textView).setOnClickListener(adapter.clickListener);
        ((ConstraintLayout) binding.container).setOnClickListener((View v) -> ((AppCompatTextView) binding.textView).performClick());
    }
}
