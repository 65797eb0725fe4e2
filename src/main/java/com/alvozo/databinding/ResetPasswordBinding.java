/*
 * Holds typed references to the reset-password layout: submit button, dial-code text, phone field
 * and input state layout, under a NestedScrollView root. inflate builds fragment_reset_password
 * and passes the root to bind. bind looks up all four views by id before checking any of them,
 * then throws one error if any is absent. errorView is filled from inputLayout, so code may use
 * either name.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/**
 * Views of layout {@code fragment_reset_password} (forgot PIN: phone number with dial code).
 */
public final class ResetPasswordBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final AppCompatButton btnSubmit;
    @NonNull public final AppCompatTextView countryCode;
    @NonNull public final AppCompatEditText phoneInput;
    @NonNull public final ApiViewStateConstraintLayout inputLayout;
    /** Same view as inputLayout (the name the result handlers use). */
    @NonNull public final ApiViewStateConstraintLayout errorView;

    /**
     * errorView has no parameter; it is set from inputLayout, so the two fields always hold one
     * view.
     */
    public ResetPasswordBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton btnSubmit, @NonNull AppCompatTextView countryCode, @NonNull AppCompatEditText phoneInput, @NonNull ApiViewStateConstraintLayout inputLayout) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.countryCode = countryCode;
        this.phoneInput = phoneInput;
        this.inputLayout = inputLayout;
        this.errorView = inputLayout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, while addView below is the only
        // place the view is attached.
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResetPasswordBinding bind(@NonNull View rootView) {
        // All four findViewById calls run before the single null check, and the message is fixed,
        // so a failure does not say which id was absent. btnSubmit is the view with id
        // btnSendInstructions, countryCode is tvDialCode, phoneInput is etMobileNumber and
        // inputLayout is stateResetPassword.
        AppCompatButton btnSubmit = rootView.findViewById(R.id.btnSendInstructions);
        AppCompatTextView countryCode = rootView.findViewById(R.id.tvDialCode);
        AppCompatEditText phoneInput = rootView.findViewById(R.id.etMobileNumber);
        ApiViewStateConstraintLayout inputLayout = rootView.findViewById(R.id.stateResetPassword);
        if (btnSubmit == null || countryCode == null || phoneInput == null || inputLayout == null) {
            throw new NullPointerException("Missing required view in fragment_reset_password");
        }
        // The root must be a NestedScrollView; any other root type throws ClassCastException here.
        return new ResetPasswordBinding((NestedScrollView) rootView, btnSubmit, countryCode, phoneInput, inputLayout);
    }
}
