/*
 * Holds typed references to the new-PIN layout: submit button, new and confirm fields, input state
 * layout, title and description, under a NestedScrollView root. inflate builds
 * fragment_set_new_password and passes the root to bind. bind looks up all six views before one
 * combined null check, then builds the binding. errorView is filled from inputLayout rather than
 * passed in.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code fragment_set_new_password} (new PIN and its confirmation, for registration or reset).
 */
public final class SetNewPasswordBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final AppCompatButton btnSubmit;
    @NonNull public final TextInputEditText newPassword;
    @NonNull public final TextInputEditText confirmPassword;
    @NonNull public final ApiViewStateConstraintLayout inputLayout;
    /** Same view as inputLayout (the name the result handlers use). */
    @NonNull public final ApiViewStateConstraintLayout errorView;
    @NonNull public final MaterialTextView tvDescription;
    @NonNull public final MaterialTextView tvTitle;

    /**
     * newPassword and confirmPassword share a type, as do tvDescription and tvTitle, so swapping
     * them in a call would compile and mix up the fields; errorView takes inputLayout's reference.
     */
    public SetNewPasswordBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton btnSubmit, @NonNull TextInputEditText newPassword, @NonNull TextInputEditText confirmPassword, @NonNull ApiViewStateConstraintLayout inputLayout, @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.inputLayout = inputLayout;
        this.errorView = inputLayout;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; addView below attaches the
        // view when requested.
        View root = inflater.inflate(R.layout.fragment_set_new_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetNewPasswordBinding bind(@NonNull View rootView) {
        // Every lookup runs before the single check, so the thrown message does not tell which
        // view is absent. Ids differ from field names: btnSubmit is btnSetPassword, newPassword is
        // etNewPassword, confirmPassword is etConfirmNewPassword, inputLayout is
        // stateSetNewPassword and tvTitle is tvTitleNewPassword.
        AppCompatButton btnSubmit = rootView.findViewById(R.id.btnSetPassword);
        TextInputEditText newPassword = rootView.findViewById(R.id.etNewPassword);
        TextInputEditText confirmPassword = rootView.findViewById(R.id.etConfirmNewPassword);
        ApiViewStateConstraintLayout inputLayout = rootView.findViewById(R.id.stateSetNewPassword);
        MaterialTextView tvDescription = rootView.findViewById(R.id.tvDescription);
        MaterialTextView tvTitle = rootView.findViewById(R.id.tvTitleNewPassword);
        if (btnSubmit == null || newPassword == null || confirmPassword == null || inputLayout == null || tvDescription == null || tvTitle == null) {
            throw new NullPointerException("Missing required view in fragment_set_new_password");
        }
        // The root must be a NestedScrollView or this cast throws ClassCastException.
        return new SetNewPasswordBinding((NestedScrollView) rootView, btnSubmit, newPassword, confirmPassword, inputLayout, tvDescription, tvTitle);
    }
}
