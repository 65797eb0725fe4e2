/*
 * Binds a list row that shows an API state. The constructor looks up four required child views by
 * id and builds the binding only when all are present. If one is absent, it throws with that
 * view's resource name.
 */
package app.adapters;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.common.Annotation2;

import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

public final class ApiStateHolder extends RecyclerView.ViewHolder {
    public final Annotation2 binding;
    public final DralelioWinnersAdapter adapter;

    public ApiStateHolder(DralelioWinnersAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The row view itself must be an ApiViewStateConstraintLayout, or this cast throws
        // ClassCastException.
        ApiViewStateConstraintLayout root = (ApiViewStateConstraintLayout) view;
        // id always holds the view currently being looked up, so the exception at the end names
        // the first one that was absent.
        int id = R.id.apiStateConstraint;
        ApiViewStateConstraintLayout apiStateConstraint = (ApiViewStateConstraintLayout) ViewBindings.findChildViewById(view, R.id.apiStateConstraint);
        if (apiStateConstraint != null) {
            id = R.id.ivErrorState;
            AppCompatImageView ivErrorState = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivErrorState);
            if (ivErrorState != null) {
                id = R.id.rvApiState;
                RecyclerView rvApiState = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvApiState);
                if (rvApiState != null) {
                    id = R.id.txtState;
                    if (ViewBindings.findChildViewById(view, R.id.txtState) != null) {
                        // The root is passed twice, and txtState must exist but is not kept in the
                        // binding.
                        this.binding = new Annotation2(root, root, apiStateConstraint, ivErrorState, rvApiState, 3);
                        return;
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, if rvApiState is missing, id is
        // R.id.rvApiState and the message ends with that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
