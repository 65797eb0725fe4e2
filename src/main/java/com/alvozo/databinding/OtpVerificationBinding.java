/*
 * Binds a code entry screen: a verify button, a code input view and a resend text, with the root
 * layout doubling as the state layout. inflate creates the root and passes it to bind, which finds
 * the three children by id, checks them together and builds the binding. The field names differ
 * from the ids: button is found as btnVerify and resendButton as txtResendCode.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.utils.otptextview.OtpTextView;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code fragment_otp_verification} (SMS code entry with verify and resend).
 */
public final class OtpVerificationBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    @NonNull public final AppCompatButton button;
    @NonNull public final OtpTextView otpView;
    /**
     * When built through bind this is the same object as rootView, so stateLayout and getRoot()
     * return one view.
     */
    @NonNull public final ApiViewStateConstraintLayout stateLayout;
    @NonNull public final MaterialTextView resendButton;

    public OtpVerificationBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton button, @NonNull OtpTextView otpView, @NonNull ApiViewStateConstraintLayout stateLayout, @NonNull MaterialTextView resendButton) {
        this.rootView = rootView;
        this.button = button;
        this.otpView = otpView;
        this.stateLayout = stateLayout;
        this.resendButton = resendButton;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply, and added by hand only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_otp_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtpVerificationBinding bind(@NonNull View rootView) {
        // findViewById on the root also checks the root itself, and all three lookups run before
        // any result is checked.
        AppCompatButton button = rootView.findViewById(R.id.btnVerify);
        OtpTextView otpView = rootView.findViewById(R.id.otpView);
        MaterialTextView resendButton = rootView.findViewById(R.id.txtResendCode);
        // The combined check gives one message for any missing view and does not say which view is
        // missing.
        if (button == null || otpView == null || resendButton == null) {
            throw new NullPointerException("Missing required view in fragment_otp_verification");
        }
        // The root is cast twice, once for rootView and once for stateLayout, and must be an
        // ApiViewStateConstraintLayout or the cast throws.
        return new OtpVerificationBinding((ApiViewStateConstraintLayout) rootView, button, otpView, (ApiViewStateConstraintLayout) rootView, resendButton);
    }
}
