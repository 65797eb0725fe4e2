/*
 * Binds a search-result row for the all-categories search. The constructor finds five required
 * child views by id, one after another, and builds a SearchHitBinding from the image, title and
 * value views. It then sends clicks on the whole row to the adapter's single-click listener. If
 * any lookup returns null, it throws with that view's resource name instead of leaving the holder
 * half-built.
 */
package app.adapters;

import androidx.viewbinding.ViewBindings;

import com.alvozo.databinding.SearchHitBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.R;

/**
 * A simple ViewHolder subclass.
 */
public final class AttributeHolder extends RecyclerView.ViewHolder {
    public final SearchHitBinding binding;
    public final AllCategoriesSearchAdapter adapter;

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public AttributeHolder(AllCategoriesSearchAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // id is updated before each lookup, so the failure path can name exactly which view was
        // missing.
        int id = R.id.item_icon;
        AppCompatImageView itemIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.item_icon);
        if (itemIcon != null) {
            id = R.id.item_icon_barrier;
            // The icon and barrier only have to exist; neither is stored in the binding.
            Barrier iconBarrier = (Barrier) ViewBindings.findChildViewById(view, R.id.item_icon_barrier);
            if (iconBarrier != null) {
                // The row view is the ConstraintLayout root. It is passed twice to the binding and
                // becomes the click target.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = R.id.item_list_image;
                AppCompatImageView listImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.item_list_image);
                if (listImage != null) {
                    id = R.id.item_list_title;
                    AppCompatTextView listTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.item_list_title);
                    if (listTitle != null) {
                        id = R.id.item_list_value;
                        AppCompatTextView listValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.item_list_value);
                        if (listValue != null) {
                            this.binding = new SearchHitBinding(constraintLayout, constraintLayout, listImage, listTitle, listValue, 0);
                            // The listener is attached only once every view has been found, so a
                            // holder never exists with a click handler but a partial binding.
                            constraintLayout.setOnClickListener(adapter.singleClickListener);
                            return;
                        }
                    }
                }
            }
        }
        // For example, if item_list_title is absent, id still equals R.id.item_list_title here,
        // and the exception message ends with that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
