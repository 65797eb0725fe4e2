/*
 * Inflates the password update layout and binds its three PIN-style fields, update button,
 * sign-out text and nested state layout inside a scrolling root. The constructor stores each view
 * under its id-based name and again under a second name, so currentPassword, newPassword,
 * confirmPassword and stateLayout or errorView reach the very same objects. bind looks up all six
 * views before a single null check.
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
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code fragment_update_password} (forced password update). The handlers of the
 * main version name the same views currentPassword/newPassword/confirmPassword and
 * stateLayout/errorView; those fields point at the same views.
 */
public final class FragmentUpdatePasswordBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final AppCompatButton btnUpdate;
    @NonNull public final TextInputEditText etConfirmNewPin;
    @NonNull public final TextInputEditText etNewPin;
    @NonNull public final TextInputEditText etPin;
    @NonNull public final ApiViewStateConstraintLayout rootChangePin;
    @NonNull public final MaterialTextView tvSignOut;
    @NonNull public final TextInputEditText currentPassword;
    @NonNull public final TextInputEditText newPassword;
    @NonNull public final TextInputEditText confirmPassword;
    @NonNull public final ApiViewStateConstraintLayout stateLayout;
    @NonNull public final ApiViewStateConstraintLayout errorView;

    /**
     * Public and unchecked, so a direct caller must supply the same six views bind would find.
     */
    public FragmentUpdatePasswordBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnUpdate,
            @NonNull TextInputEditText etConfirmNewPin, @NonNull TextInputEditText etNewPin,
            @NonNull TextInputEditText etPin, @NonNull ApiViewStateConstraintLayout rootChangePin,
            @NonNull MaterialTextView tvSignOut) {
        this.rootView = rootView;
        this.btnUpdate = btnUpdate;
        this.etConfirmNewPin = etConfirmNewPin;
        this.etNewPin = etNewPin;
        this.etPin = etPin;
        this.rootChangePin = rootChangePin;
        this.tvSignOut = tvSignOut;
        // Second names: currentPassword is etPin, newPassword is etNewPin and confirmPassword is
        // etConfirmNewPin; reading text through either name of a pair gives the same value.
        this.currentPassword = etPin;
        this.newPassword = etNewPin;
        this.confirmPassword = etConfirmNewPin;
        // stateLayout and errorView are both rootChangePin, so three fields drive one state
        // layout.
        this.stateLayout = rootChangePin;
        this.errorView = rootChangePin;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attachToParent true relies on the addView below and so on a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_update_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdatePasswordBinding bind(@NonNull View rootView) {
        // The update button comes from btnUpdatePassword, not an id named btnUpdate, so renaming
        // that id in the layout must be matched here.
        AppCompatButton btnUpdate = rootView.findViewById(R.id.btnUpdatePassword);
        TextInputEditText etConfirmNewPin = rootView.findViewById(R.id.etConfirmNewPin);
        TextInputEditText etNewPin = rootView.findViewById(R.id.etNewPin);
        TextInputEditText etPin = rootView.findViewById(R.id.etPin);
        ApiViewStateConstraintLayout rootChangePin = rootView.findViewById(R.id.rootChangePin);
        MaterialTextView tvSignOut = rootView.findViewById(R.id.tvSignOut);
        // All six must exist; the message names only the layout, so a failure gives no hint which
        // view is absent.
        if (btnUpdate == null || etConfirmNewPin == null || etNewPin == null || etPin == null
                || rootChangePin == null || tvSignOut == null) {
            throw new NullPointerException("Missing required view in fragment_update_password");
        }
        // The root must be a ScrollView; another root type throws ClassCastException.
        return new FragmentUpdatePasswordBinding((ScrollView) rootView, btnUpdate, etConfirmNewPin, etNewPin,
                etPin, rootChangePin, tvSignOut);
    }
}
