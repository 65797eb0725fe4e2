/*
 * Holds one list row's binding and its DralelioListAdapter, and sends clicks on both the row
 * container and its button to the adapter's single-click listener, so either view reaches the same
 * handler.
 */
package app.adapters;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.common.ItemViewBinding;

public final class ActionButtonHolder extends RecyclerView.ViewHolder {
    public final ItemViewBinding binding;
    public final DralelioListAdapter adapter;

    public ActionButtonHolder(DralelioListAdapter adapter, ItemViewBinding binding) {
        // The binding root must be a ConstraintLayout, or this cast throws ClassCastException.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ((ConstraintLayout) binding.container).setOnClickListener(adapter.getOnSingleClickListener());
        ((AppCompatButton) binding.button).setOnClickListener(adapter.getOnSingleClickListener());
    }
}
