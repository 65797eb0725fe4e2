/*
 * Holds typed references to the views of the email-update layout so callers skip repeated lookups.
 * Either inflate overload builds the view tree and passes its root to bind, which finds the save
 * button and the email field and wraps them with the root. bind can also be called on a tree that
 * is already inflated. The root is stored under four names: the private root plus stateLayout,
 * errorView and emailLayout. All four point at one state layout, so a change made through any of
 * them changes that same view.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_profile_email_update}; the root is the state layout (stateLayout, errorView, emailLayout). */
public final class ProfileEmailBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final ApiViewStateConstraintLayout errorView;
    @NonNull
    public final ApiViewStateConstraintLayout emailLayout;
    @NonNull
    public final AppCompatButton btnContinue;
    @NonNull
    public final AppCompatEditText emailInput;

    /**
     * The three state-layout fields are all filled from rootView, which is why the constructor
     * takes no separate state or error view.
     */
    public ProfileEmailBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton btnContinue, @NonNull AppCompatEditText emailInput) {
        this.rootView = rootView;
        this.stateLayout = rootView;
        this.errorView = rootView;
        this.emailLayout = rootView;
        this.btnContinue = btnContinue;
        this.emailInput = emailInput;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view to it; the add happens below only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_profile_email_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEmailBinding bind(@NonNull View rootView) {
        // id always holds the id of the last lookup, so a failed lookup falls through with the
        // right id for the error below; for example, if btnSave is found but etEmail is not, the
        // message names etEmail.
        int id;
        id = R.id.btnSave;
        AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
        if (btnContinue != null) {
            id = R.id.etEmail;
            AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput != null) {
                // The cast requires the layout's root to be an ApiViewStateConstraintLayout; any
                // other root type throws ClassCastException here.
                return new ProfileEmailBinding((ApiViewStateConstraintLayout) rootView, btnContinue, emailInput);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
