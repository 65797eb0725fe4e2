/*
 * Holds the views of the preferred-store strip as typed fields, so callers do not look them up by
 * ID. Callers build it through the constructor, passing every view already found, and getRoot
 * hands back the root they supplied.
 */
package com.alvozo.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.utils.common.CustomMarqueeTextView;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code store_header} (the preferred-store strip), bound by HomeActivity.setupViews. */
public final class StoreHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is typed as a plain View, so callers that need the layout's own type
     * must cast it.
     */
    @NonNull private final View rootView;
    @NonNull public final AppCompatImageView ivArrow;
    @NonNull public final ApiViewStateConstraintLayout storeContainer;
    @NonNull public final MaterialTextView tvStoreLabel;
    @NonNull public final MaterialTextView tvStoreAddress;
    @NonNull public final CustomMarqueeTextView tvStoreName;

    /**
     * Stores the given views as they are, with no lookup and no null check. The caller must pass
     * the right views of store_header; the NonNull marks are only annotations.
     */
    public StoreHeaderBinding(@NonNull View rootView, @NonNull AppCompatImageView ivArrow,
            @NonNull ApiViewStateConstraintLayout storeContainer, @NonNull MaterialTextView tvStoreLabel,
            @NonNull MaterialTextView tvStoreAddress, @NonNull CustomMarqueeTextView tvStoreName) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.storeContainer = storeContainer;
        this.tvStoreLabel = tvStoreLabel;
        this.tvStoreAddress = tvStoreAddress;
        this.tvStoreName = tvStoreName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
