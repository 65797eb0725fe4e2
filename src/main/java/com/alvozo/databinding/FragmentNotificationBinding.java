/*
 * Gathers the notification screen's root state layout, sign-up button, list and pull-to-refresh
 * layout into one immutable holder that implements ViewBinding. It has no inflate or bind of its
 * own, so the caller must find every view itself and hand them all to the constructor.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/**
 * Views of layout {@code fragment_notification} (the notification list, its refresh layout and the
 * sign-up button), bound by NotificationFragment.createBinding; the root is also clRootNotification.
 */
public final class FragmentNotificationBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    @NonNull public final AppCompatButton btnSignUp;
    @NonNull public final ApiViewStateConstraintLayout clRootNotification;
    @NonNull public final RecyclerView rvNotification;
    @NonNull public final SwipeRefreshLayout swipeRefresh;

    /**
     * Only stores the arguments: nothing is looked up or null-checked here. rootView and
     * clRootNotification are taken as separate parameters, so getRoot returns whichever view the
     * caller passed first, whether or not it is the same object as clRootNotification.
     */
    public FragmentNotificationBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton btnSignUp,
            @NonNull ApiViewStateConstraintLayout clRootNotification, @NonNull RecyclerView rvNotification,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.btnSignUp = btnSignUp;
        this.clRootNotification = clRootNotification;
        this.rvNotification = rvNotification;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }
}
