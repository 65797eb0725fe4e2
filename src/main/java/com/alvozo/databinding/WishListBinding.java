/*
 * Gives typed access to the shopping-list layout, including a nested binding for the
 * pull-to-refresh list it contains. bind walks the required IDs in a fixed order, binds the
 * included holder as soon as it is found, and throws naming the first view that is absent. Several
 * fields are second names for the same objects: stateLayout and contentLayout are the root, and
 * productList is listHolder.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_wish_list} (shopping list, WishListFragment). */
public final class WishListBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final ApiViewStateConstraintLayout contentLayout;
    @NonNull
    public final AppCompatButton loginButton;
    @NonNull
    public final Group emptyGroup;
    @NonNull
    public final WishListHolderBinding listHolder;
    @NonNull
    public final WishListHolderBinding productList;

    /**
     * Takes one root and one holder binding and fills the second-name fields from them.
     * contentLayout is always the root, whatever stateLayout is passed.
     */
    public WishListBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton loginButton, @NonNull ApiViewStateConstraintLayout stateLayout, @NonNull Group emptyGroup, @NonNull WishListHolderBinding listHolder) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.contentLayout = rootView;
        this.loginButton = loginButton;
        this.emptyGroup = emptyGroup;
        this.listHolder = listHolder;
        this.productList = listHolder;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WishListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WishListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_wish_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WishListBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the exception after the nested checks names the
        // view that failed. Example: if groupPrimary is absent, the message names groupPrimary,
        // not btnSignUpNow.
        id = R.id.btnSignUpNow;
        AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
        if (loginButton != null) {
            id = R.id.groupPrimary;
            Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup != null) {
                id = R.id.listHolder;
                View listHolderView = ViewBindings.findChildViewById(rootView, id);
                if (listHolderView != null) {
                    // The holder binding runs its own check and throws its own message if its list
                    // is absent. That happens before the illustration and title IDs here are
                    // checked.
                    WishListHolderBinding listHolder = WishListHolderBinding.bind(listHolderView);
                    id = R.id.ivIllustration;
                    // The illustration and the message title are only checked for presence;
                    // neither is kept in a field.
                    if (ViewBindings.findChildViewById(rootView, id) != null) {
                        id = R.id.tvMessageTitle;
                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                            // The root is cast once for the root field and again for stateLayout,
                            // so both refer to one object.
                            return new WishListBinding((ApiViewStateConstraintLayout) rootView, loginButton, (ApiViewStateConstraintLayout) rootView, emptyGroup, listHolder);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
