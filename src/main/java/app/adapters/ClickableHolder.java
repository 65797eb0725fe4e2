package app.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.common.Annotation2;

/**
 * A simple ViewHolder subclass.
 */
public final class ClickableHolder extends RecyclerView.ViewHolder {
    public final Annotation2 binding;
    public final DralelioWinnersAdapter2 adapter;

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public ClickableHolder(DralelioWinnersAdapter2 adapter, Annotation2 binding) {
        // The root must be a ConstraintLayout; only the container gets the adapter's shared
        // listener, and no other view gets one here.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ((ConstraintLayout) binding.container).setOnClickListener(adapter.getOnSingleClickListener());
    }
}
