/*
 * Gives typed access to the create-account form: first and last name, a mobile number with a
 * dial-code text, an SMS opt-in and a terms check box, header, footer and description texts, and a
 * message view. bind resolves all eleven views by id under a NestedScrollView root and throws if
 * any is missing, so every public field is set. The constructor fills errorView from messageView.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code fragment_create_account} (names, phone with dial code, SMS opt-in, terms).
 */
public final class CreateAccountBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final AppCompatButton button;
    @NonNull public final MaterialCheckBox smsCheckBox;
    /**
     * The check box with id cbTermsAccepted.
     */
    @NonNull public final MaterialCheckBox box1;
    /**
     * A text view with id tvDialCode; unlike the three inputs it is not an edit field.
     */
    @NonNull public final AppCompatTextView countryCode;
    @NonNull public final AppCompatEditText firstNameInput;
    @NonNull public final AppCompatEditText lastNameInput;
    @NonNull public final AppCompatEditText phoneInput;
    /**
     * Looked up by id stateCreateAccount rather than taken from the root, since the root here is a
     * NestedScrollView.
     */
    @NonNull public final ApiViewStateConstraintLayout messageView;
    /** Same view as messageView (the name the result handlers use). */
    @NonNull public final ApiViewStateConstraintLayout errorView;
    @NonNull public final MaterialTextView headerText;
    @NonNull public final MaterialTextView tvAvailableLblDesc;
    @NonNull public final MaterialTextView footerText;

    /**
     * Public, so callers may build it with any views; only bind guarantees that they come from one
     * inflated layout.
     */
    public CreateAccountBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton button,
            @NonNull MaterialCheckBox smsCheckBox, @NonNull MaterialCheckBox box1,
            @NonNull AppCompatTextView countryCode, @NonNull AppCompatEditText firstNameInput,
            @NonNull AppCompatEditText lastNameInput, @NonNull AppCompatEditText phoneInput,
            @NonNull ApiViewStateConstraintLayout messageView, @NonNull MaterialTextView headerText,
            @NonNull MaterialTextView tvAvailableLblDesc, @NonNull MaterialTextView footerText) {
        this.rootView = rootView;
        this.button = button;
        this.smsCheckBox = smsCheckBox;
        this.box1 = box1;
        this.countryCode = countryCode;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
        this.messageView = messageView;
        this.errorView = messageView;
        this.headerText = headerText;
        this.tvAvailableLblDesc = tvAvailableLblDesc;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the NestedScrollView root itself, which bind casts; attaching
        // to a null parent below throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateAccountBinding bind(@NonNull View rootView) {
        // Lookups use View.findViewById, which also checks rootView itself, and none stops early;
        // all eleven run before the single null check.
        AppCompatButton button = rootView.findViewById(R.id.btnCreateAccount);
        MaterialCheckBox smsCheckBox = rootView.findViewById(R.id.cbSmsOptIn);
        MaterialCheckBox box1 = rootView.findViewById(R.id.cbTermsAccepted);
        AppCompatTextView countryCode = rootView.findViewById(R.id.tvDialCode);
        AppCompatEditText firstNameInput = rootView.findViewById(R.id.etFirstName);
        AppCompatEditText lastNameInput = rootView.findViewById(R.id.etLastName);
        AppCompatEditText phoneInput = rootView.findViewById(R.id.etMobileNumber);
        ApiViewStateConstraintLayout messageView = rootView.findViewById(R.id.stateCreateAccount);
        MaterialTextView headerText = rootView.findViewById(R.id.tvHeaderLink);
        MaterialTextView tvAvailableLblDesc = rootView.findViewById(R.id.tvAvailableLblDesc);
        MaterialTextView footerText = rootView.findViewById(R.id.tvFooterLink);
        // Example: with only tvAvailableLblDesc absent, all other lookups succeed, this check
        // fails on it, and the message still names only the layout.
        if (button == null || smsCheckBox == null || box1 == null || countryCode == null
                || firstNameInput == null || lastNameInput == null || phoneInput == null
                || messageView == null || headerText == null || tvAvailableLblDesc == null
                || footerText == null) {
            throw new NullPointerException("Missing required view in fragment_create_account");
        }
        // Throws ClassCastException if the layout's root is not a NestedScrollView. The argument
        // order must match the constructor, where several neighbours share a type, so the compiler
        // would not catch them if swapped.
        return new CreateAccountBinding((NestedScrollView) rootView, button, smsCheckBox, box1, countryCode,
                firstNameInput, lastNameInput, phoneInput, messageView, headerText, tvAvailableLblDesc,
                footerText);
    }
}
