/*
 * Inflates the profile change-password layout and binds its three password fields, its two buttons
 * and the state layout nested inside the scrolling root. The Java names differ from the layout
 * ids, which bind maps one by one, and errorView is simply a second name for statusView. bind
 * checks the children in a fixed order and throws for the first one it cannot find.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;

/** Views of layout {@code fragment_change_password} (profile change password); statusView/errorView is the state layout. */
public final class FragmentProfileChangePasswordBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final AppCompatButton btnCancel;
    @NonNull
    public final AppCompatButton btnUpdate;
    @NonNull
    public final TextInputEditText confirmPassword;
    @NonNull
    public final TextInputEditText newPassword;
    @NonNull
    public final TextInputEditText oldPassword;
    @NonNull
    public final ApiViewStateConstraintLayout statusView;
    @NonNull
    public final ApiViewStateConstraintLayout errorView;

    public FragmentProfileChangePasswordBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnUpdate, @NonNull TextInputEditText confirmPassword, @NonNull TextInputEditText newPassword, @NonNull TextInputEditText oldPassword, @NonNull ApiViewStateConstraintLayout statusView) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnUpdate = btnUpdate;
        this.confirmPassword = confirmPassword;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.statusView = statusView;
        // errorView and statusView hold the same object, so anything shown through one is shown
        // through the other.
        this.errorView = statusView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the inflater ignores the root's own
        // layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because attaching is done by the
        // explicit addView below rather than by the inflater.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run cancel button, update button, confirm, new and old field, then state layout;
        // id is overwritten before each, so the exception reports the first missing one, e.g.
        // etPin when the old field is absent.
        id = R.id.back_btn;
        AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel != null) {
            id = R.id.btnSaveChanges;
            AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate != null) {
                // The confirm field comes from etConfirmNewPin, the new one from etNewPin and the
                // old one from etPin, so renaming a layout id means changing it here.
                id = R.id.etConfirmNewPin;
                TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
                if (confirmPassword != null) {
                    id = R.id.etNewPin;
                    TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
                    if (newPassword != null) {
                        id = R.id.etPin;
                        TextInputEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
                        if (oldPassword != null) {
                            // Here the state layout is a child found by id, not the root, which is
                            // a ScrollView.
                            id = R.id.rootChangePin;
                            ApiViewStateConstraintLayout statusView = ViewBindings.findChildViewById(rootView, id);
                            if (statusView != null) {
                                return new FragmentProfileChangePasswordBinding((ScrollView) rootView, btnCancel, btnUpdate, confirmPassword, newPassword, oldPassword, statusView);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
