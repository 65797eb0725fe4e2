/*
 * Holds the views of the home screen: the drawer root, the bottom-sheet and side-menu
 * sub-bindings, and the content status view. It has no inflate or bind, so its creator passes
 * every view to the public constructor.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code activity_home}, bound by HomeActivity.createBinding. */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull private final DrawerLayout rootView;
    @NonNull public final LoyaltySheetBinding bottomSheet;
    @NonNull public final SideMenuBinding sideMenu;
    /**
     * The constructor does not check that drawerLayout and rootView are the same view; getRoot
     * returns only rootView.
     */
    @NonNull public final DrawerLayout drawerLayout;
    /** The content frame; shows loading/empty/error states and messages. */
    @NonNull public final ApiViewStateConstraintLayout statusView;

    public ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull LoyaltySheetBinding bottomSheet,
            @NonNull SideMenuBinding sideMenu, @NonNull DrawerLayout drawerLayout,
            @NonNull ApiViewStateConstraintLayout statusView) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.sideMenu = sideMenu;
        this.drawerLayout = drawerLayout;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }
}
