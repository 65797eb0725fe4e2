/*
 * Binds a department search-result row. It checks five required child views by id, using the
 * department-specific image and value ids, then builds a SearchHitBinding from the image, title
 * and value. It then sends clicks on the whole row to the adapter's single-click listener. A
 * missing view makes it throw with that view's resource name.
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
public final class ItemHolder extends RecyclerView.ViewHolder {
    public final SearchHitBinding binding;
    public final DepartmentSearchAdapter adapter;

    /**
     * Provide a reference to the type of views you are using (custom ViewHolder).
     */
    public ItemHolder(DepartmentSearchAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each lookup first stores its id here, so the exception at the end reports the first view
        // that was not found.
        int id = R.id.item_icon;
        AppCompatImageView itemIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.item_icon);
        if (itemIcon != null) {
            id = R.id.item_icon_barrier;
            // The icon and barrier must be present but are not kept in the binding.
            Barrier iconBarrier = (Barrier) ViewBindings.findChildViewById(view, R.id.item_icon_barrier);
            if (iconBarrier != null) {
                // The row view doubles as the binding's root and container, and as the click
                // target.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = R.id.item_list_image_department;
                AppCompatImageView listImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.item_list_image_department);
                if (listImage != null) {
                    id = R.id.item_list_title;
                    AppCompatTextView listTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.item_list_title);
                    if (listTitle != null) {
                        id = R.id.item_list_value_department;
                        AppCompatTextView listValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.item_list_value_department);
                        if (listValue != null) {
                            this.binding = new SearchHitBinding(constraintLayout, constraintLayout, listImage, listTitle, listValue, 1);
                            // The click listener is set only after every lookup has succeeded,
                            // which avoids a wired-up holder with a partial binding.
                            constraintLayout.setOnClickListener(adapter.singleClickListener);
                            return;
                        }
                    }
                }
            }
        }
        // For example, when item_list_value_department is missing, id equals that resource, so its
        // name ends the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
