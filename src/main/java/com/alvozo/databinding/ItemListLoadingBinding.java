/*
 * Binds a footer row that holds a single progress bar inside a FrameLayout root. inflate passes
 * the new root to bind, which finds the bar by id and fails with its resource name if the bar is
 * absent.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;

/** Views of layout {@code item_list_loading}: the load-more footer row of the list adapters. */
public final class ItemListLoadingBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ProgressBar progressBar;

    /**
     * Private, unlike the other bindings' constructors, so instances come only from inflate or
     * bind and the bar has always been found before a binding exists.
     */
    private ItemListLoadingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply; addView runs only for
        // attachToParent true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_list_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListLoadingBinding bind(@NonNull View rootView) {
        // Searches the root's descendants but not the root itself, so the bar must sit inside the
        // FrameLayout.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.progress_bar)));
        }
        // The root must be a FrameLayout or the cast throws ClassCastException.
        return new ItemListLoadingBinding((FrameLayout) rootView, progressBar);
    }
}
