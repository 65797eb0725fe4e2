package app.adapters;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.common.Annotation2;

import apptentive.com.android.feedback.link.view.a_2;

/**A simple ViewHolder subclass.
 * Provide a reference to the type of views you are using
 * (custom ViewHolder).*/

public final class ChoiceHolder extends RecyclerView.ViewHolder {
    public final Annotation2 binding;
    public final DrawerAdapter adapter;

    public ChoiceHolder(DrawerAdapter adapter, Annotation2 binding) {

        // The root must be a ConstraintLayout; the text view uses the adapter's shared listener,
        // while the container gets its own listener tied to this holder.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ((AppCompatTextView) binding.textView).setOnClickListener(adapter.clickListener);
        ((ConstraintLayout) binding.container).setOnClickListener(new a_2(this, 13));
    }
}
