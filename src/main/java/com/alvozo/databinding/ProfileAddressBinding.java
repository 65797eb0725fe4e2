/*
 * Binds the profile address form: four text inputs and the cancel and save buttons, plus the root,
 * which is exposed a second time as stateView. Only bind creates instances, since the constructor
 * is private; inflate builds the layout and hands its root to bind. bind resolves six ids in order
 * and throws an exception naming the first one that is missing.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;

/** Views of layout {@code fragment_profile_address} (address tab of the profile); stateView is the root. */
public final class ProfileAddressBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * The same object as rootView, set from the same constructor parameter.
     */
    @NonNull
    public final ApiViewStateConstraintLayout stateView;
    @NonNull
    public final TextInputEditText addressInput;
    @NonNull
    public final TextInputEditText cityInput;
    @NonNull
    public final TextInputEditText postcodeInput;
    @NonNull
    public final TextInputEditText countryInput;
    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatButton saveButton;

    /**
     * Because the constructor is private, every instance comes from bind, so each non-null field
     * was checked there.
     */
    private ProfileAddressBinding(@NonNull ApiViewStateConstraintLayout rootView,
            @NonNull TextInputEditText addressInput, @NonNull TextInputEditText cityInput,
            @NonNull TextInputEditText postcodeInput, @NonNull TextInputEditText countryInput,
            @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton saveButton) {
        this.rootView = rootView;
        this.stateView = rootView;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.postcodeInput = postcodeInput;
        this.countryInput = countryInput;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without attaching, so the parent only supplies layout params. With
     * attachToParent true, parent must be non-null for addView.
     */
    @NonNull
    public static ProfileAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileAddressBinding bind(@NonNull View rootView) {
        // id is set before each lookup. If city_input is missing, for instance, the chain stops
        // and the exception names city_input, and the later four ids are not tried.
        int id = R.id.address_input;
        TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
        if (addressInput != null) {
            id = R.id.city_input;
            TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
            if (cityInput != null) {
                id = R.id.postcode_input;
                TextInputEditText postcodeInput = ViewBindings.findChildViewById(rootView, id);
                if (postcodeInput != null) {
                    id = R.id.country_input;
                    TextInputEditText countryInput = ViewBindings.findChildViewById(rootView, id);
                    if (countryInput != null) {
                        // The cancel button comes from id profile_cancel_btn, and the save button
                        // from profile_edit_save_btn.
                        id = R.id.profile_cancel_btn;
                        AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                        if (cancelButton != null) {
                            id = R.id.profile_edit_save_btn;
                            AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
                            if (saveButton != null) {
                                // The cast needs the root of fragment_profile_address to be an
                                // ApiViewStateConstraintLayout.
                                return new ProfileAddressBinding((ApiViewStateConstraintLayout) rootView,
                                        addressInput, cityInput, postcodeInput, countryInput, cancelButton,
                                        saveButton);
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
