/*
 * Holds the views of the side menu layout as a plain value object. It offers only a constructor
 * and getRoot, so the creator must find every view and pass it in. getRoot returns the
 * ConstraintLayout given as rootView.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/** Views of layout {@code side_menu} (the home drawer), bound by HomeActivity.createBinding. */
public final class SideMenuBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final AppCompatImageView ivClose;
    @NonNull public final AppCompatImageView ivEditProfile;
    @NonNull public final ShapeableImageView ivProfile;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final RecyclerView rvMenu;
    @NonNull public final AppCompatTextView tvVersion;
    @NonNull public final AppCompatTextView tvName;

    /**
     * Several parameters share a type: ivClose and ivEditProfile are both AppCompatImageView, and
     * tvVersion and tvName are both AppCompatTextView. The argument order alone decides which view
     * each field holds, and a swap still compiles. Each reference is stored as given, without
     * checks.
     */
    public SideMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivEditProfile, @NonNull ShapeableImageView ivProfile,
            @NonNull NestedScrollView scrollView, @NonNull RecyclerView rvMenu,
            @NonNull AppCompatTextView tvVersion, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivEditProfile = ivEditProfile;
        this.ivProfile = ivProfile;
        this.scrollView = scrollView;
        this.rvMenu = rvMenu;
        this.tvVersion = tvVersion;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
