/*
 * Inflates the WOW deals list layout and binds its pull-to-refresh layout, list and sign-up
 * button, with the root state layout exposed again as apiViewState. Only bind creates instances.
 * It checks the three children in a fixed order and reports the first missing id.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_wow_alert} (WOW deals list), bound by WowAlertFragment. */
public final class FragmentWowAlertBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout apiViewState;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatButton loginButton;

    private FragmentWowAlertBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatButton loginButton) {
        this.rootView = rootView;
        // apiViewState and the root are one object, so a call on either field acts on the same
        // view.
        this.apiViewState = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.loginButton = loginButton;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWowAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // There is no parentless overload; attaching is done by the addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_wow_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWowAlertBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so if the list is missing the error names
        // recyclerView, not the refresh layout found before it.
        int id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The button is stored as loginButton but found under btnSignUpNow; renaming that
                // layout id means changing it here.
                id = R.id.btnSignUpNow;
                AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
                if (loginButton != null) {
                    return new FragmentWowAlertBinding((ApiViewStateConstraintLayout) rootView, swipeRefresh, recyclerView, loginButton);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
