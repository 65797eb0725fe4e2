/*
 * Holds typed references to the sign-in layout under a NestedScrollView root: sign-in button,
 * dial-code text, password and phone fields, input state layout and four text links. inflate
 * builds fragment_sign_in and passes the root to bind. bind looks up all nine views by id, checks
 * them in one combined condition, and builds the binding only if every one was found.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code fragment_sign_in} (phone number with dial code and PIN, links to forgot password and terms).
 */
public final class SignInBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final AppCompatButton btnSignIn;
    @NonNull public final AppCompatTextView countryCode;
    @NonNull public final TextInputEditText etPassword;
    @NonNull public final AppCompatEditText etPhoneNumber;
    @NonNull public final ApiViewStateConstraintLayout inputLayout;
    @NonNull public final MaterialTextView tvForgotPassword;
    @NonNull public final MaterialTextView tvPasswordToggle;
    @NonNull public final MaterialTextView tvBiometricLogin;
    @NonNull public final MaterialTextView tvTermsAndCondition;

    /**
     * The last four parameters are all MaterialTextView, so their order must match bind's call
     * exactly; a swapped argument would compile and bind the wrong link.
     */
    public SignInBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton btnSignIn, @NonNull AppCompatTextView countryCode, @NonNull TextInputEditText etPassword, @NonNull AppCompatEditText etPhoneNumber, @NonNull ApiViewStateConstraintLayout inputLayout, @NonNull MaterialTextView tvForgotPassword, @NonNull MaterialTextView tvPasswordToggle, @NonNull MaterialTextView tvBiometricLogin, @NonNull MaterialTextView tvTermsAndCondition) {
        this.rootView = rootView;
        this.btnSignIn = btnSignIn;
        this.countryCode = countryCode;
        this.etPassword = etPassword;
        this.etPhoneNumber = etPhoneNumber;
        this.inputLayout = inputLayout;
        this.tvForgotPassword = tvForgotPassword;
        this.tvPasswordToggle = tvPasswordToggle;
        this.tvBiometricLogin = tvBiometricLogin;
        this.tvTermsAndCondition = tvTermsAndCondition;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only shapes the root's layout params; the add to
        // parent happens below when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInBinding bind(@NonNull View rootView) {
        // All nine lookups run first, then one check, and the error message is fixed, so it cannot
        // say which id was absent. countryCode is found by id tvDialCode and etPhoneNumber by
        // etMobileNumber, the same ids bound by the reset-password layout.
        AppCompatButton btnSignIn = rootView.findViewById(R.id.btnSignIn);
        AppCompatTextView countryCode = rootView.findViewById(R.id.tvDialCode);
        TextInputEditText etPassword = rootView.findViewById(R.id.etSignInPassword);
        AppCompatEditText etPhoneNumber = rootView.findViewById(R.id.etMobileNumber);
        ApiViewStateConstraintLayout inputLayout = rootView.findViewById(R.id.stateSignIn);
        MaterialTextView tvForgotPassword = rootView.findViewById(R.id.tvForgotPassword);
        // tvPasswordToggle is the view with id tvFooterLink, and etPassword above is
        // etSignInPassword; the field names do not follow these ids.
        MaterialTextView tvPasswordToggle = rootView.findViewById(R.id.tvFooterLink);
        MaterialTextView tvBiometricLogin = rootView.findViewById(R.id.tvBiometricLogin);
        MaterialTextView tvTermsAndCondition = rootView.findViewById(R.id.tvTermsAndCondition);
        if (btnSignIn == null || countryCode == null || etPassword == null || etPhoneNumber == null || inputLayout == null || tvForgotPassword == null || tvPasswordToggle == null || tvBiometricLogin == null || tvTermsAndCondition == null) {
            throw new NullPointerException("Missing required view in fragment_sign_in");
        }
        // The cast requires a NestedScrollView root, the same type getRoot returns; any other root
        // type throws ClassCastException.
        return new SignInBinding((NestedScrollView) rootView, btnSignIn, countryCode, etPassword, etPhoneNumber, inputLayout, tvForgotPassword, tvPasswordToggle, tvBiometricLogin, tvTermsAndCondition);
    }
}
