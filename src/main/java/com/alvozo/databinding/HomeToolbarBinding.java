/*
 * Keeps the toolbar's views: the logo, navigation and action icons, the search view and the header
 * and title texts, for a caller that already holds the toolbar root and its children. There is no
 * inflate or bind, so every view except one is handed to the constructor; only the notification
 * icon is found here, by id, under the root.
 */
package com.alvozo.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alvozo.utils.common.CustomSearchView;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code home_toolbar}, bound by HomeActivity.setupViews. */
public final class HomeToolbarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final AppCompatImageView ivLogo;
    @NonNull public final AppCompatImageView ivBack;
    @NonNull public final AppCompatImageView ivMessage;
    @NonNull public final AppCompatImageView ivFilter;
    @NonNull public final AppCompatImageView ivMenu;
    @NonNull public final AppCompatImageView ivCart;
    @NonNull public final CustomSearchView searchView;
    @NonNull public final ConstraintLayout toolbarLayout;
    @NonNull public final MaterialTextView tvHeader;
    @NonNull public final AppCompatImageView ivShare;
    @NonNull public final MaterialTextView tvTitle;
    /** The notification-history icon, looked up in the toolbar by its id. */
    public final AppCompatImageView ivNotification;

    /**
     * The arguments come in a fixed order, and most share the type AppCompatImageView, so swapped
     * arguments still compile but put the wrong view in a field.
     */
    public HomeToolbarBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLogo,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMessage,
            @NonNull AppCompatImageView ivFilter, @NonNull AppCompatImageView ivMenu,
            @NonNull AppCompatImageView ivCart, @NonNull CustomSearchView searchView,
            @NonNull ConstraintLayout toolbarLayout, @NonNull MaterialTextView tvHeader,
            @NonNull AppCompatImageView ivShare, @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.ivBack = ivBack;
        this.ivMessage = ivMessage;
        this.ivFilter = ivFilter;
        this.ivMenu = ivMenu;
        this.ivCart = ivCart;
        this.searchView = searchView;
        this.toolbarLayout = toolbarLayout;
        this.tvHeader = tvHeader;
        this.ivShare = ivShare;
        this.tvTitle = tvTitle;
        // findViewById returns null when no view under the root has this id, so unlike the other
        // fields ivNotification carries no @NonNull and callers must check it before use.
        this.ivNotification = rootView.findViewById(com.alvozo.R.id.ivNotification);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
