/*
 * Binds the profile edit form. It covers the photo area, the name and email inputs, an opt-in
 * checkbox with its hint, the phone and age text, and the cancel and update buttons. bind resolves
 * thirteen child ids in order and stops at the first missing one, throwing an exception that names
 * it; otherwise it passes all thirteen views plus the root to the constructor. The constructor
 * also sets two alias fields: statusView is the root, and emailSubscribedCheckbox is the opt-in
 * checkbox. inflate builds the layout and delegates to bind.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_profile_edit} (personal-info page of the profile); the root is the state layout (statusView). */
public final class ProfileEditBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    /**
     * The same object as rootView; there is no separate lookup for it.
     */
    @NonNull
    public final ApiViewStateConstraintLayout statusView;
    /**
     * Found at id autoSaveView, which must be a FrameLayout.
     */
    @NonNull
    public final FrameLayout photoLayout;
    @NonNull
    public final AppCompatImageView profileImage;
    /**
     * Found at id upload_photo_btn.
     */
    @NonNull
    public final AppCompatImageView editPhotoButton;
    @NonNull
    public final TextInputEditText firstNameInput;
    @NonNull
    public final TextInputEditText lastNameInput;
    @NonNull
    public final TextInputEditText emailInput;
    /**
     * Also exposed as emailSubscribedCheckbox, so a change made through either field affects this
     * one checkbox.
     */
    @NonNull
    public final MaterialCheckBox emailOptInCheckbox;
    @NonNull
    public final MaterialTextView subscribeHint;
    @NonNull
    public final MaterialTextView dialCodeInput;
    @NonNull
    public final MaterialTextView phoneText;
    /**
     * A MaterialTextView found at id edit_age_value_txt.
     */
    @NonNull
    public final MaterialTextView ageInput;
    /**
     * Found at id back_btn; btnUpdate comes from id btnSaveChanges.
     */
    @NonNull
    public final AppCompatButton btnCancel;
    @NonNull
    public final AppCompatButton btnUpdate;
    /**
     * Assigned from emailOptInCheckbox at the end of the constructor, with no lookup of its own,
     * so setChecked through either name changes the same box.
     */
    @NonNull
    public final MaterialCheckBox emailSubscribedCheckbox;

    /**
     * Takes the root and thirteen children, in the same order as bind looks them up. The
     * constructor fills statusView and emailSubscribedCheckbox from two of these parameters, so it
     * has no parameters of its own for them.
     */
    public ProfileEditBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull FrameLayout photoLayout, @NonNull AppCompatImageView profileImage, @NonNull AppCompatImageView editPhotoButton, @NonNull TextInputEditText firstNameInput, @NonNull TextInputEditText lastNameInput, @NonNull TextInputEditText emailInput, @NonNull MaterialCheckBox emailOptInCheckbox, @NonNull MaterialTextView subscribeHint, @NonNull MaterialTextView dialCodeInput, @NonNull MaterialTextView phoneText, @NonNull MaterialTextView ageInput, @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnUpdate) {
        this.rootView = rootView;
        this.statusView = rootView;
        this.photoLayout = photoLayout;
        this.profileImage = profileImage;
        this.editPhotoButton = editPhotoButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.emailOptInCheckbox = emailOptInCheckbox;
        this.subscribeHint = subscribeHint;
        this.dialCodeInput = dialCodeInput;
        this.phoneText = phoneText;
        this.ageInput = ageInput;
        this.btnCancel = btnCancel;
        this.btnUpdate = btnUpdate;
        this.emailSubscribedCheckbox = emailOptInCheckbox;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so bind gets the inflated root. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEditBinding bind(@NonNull View rootView) {
        // id follows the chain. For example, if subscribeHint is missing, the seven views before
        // it were found, the exception names subscribeHint, and the five ids after it are never
        // looked up.
        int id;
        id = R.id.autoSaveView;
        FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
        if (photoLayout != null) {
            id = R.id.profileImage;
            AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage != null) {
                id = R.id.upload_photo_btn;
                AppCompatImageView editPhotoButton = ViewBindings.findChildViewById(rootView, id);
                if (editPhotoButton != null) {
                    id = R.id.firstNameInput;
                    TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
                    if (firstNameInput != null) {
                        id = R.id.lastNameInput;
                        TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
                        if (lastNameInput != null) {
                            id = R.id.emailInput;
                            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
                            if (emailInput != null) {
                                id = R.id.emailOptInCheckbox;
                                MaterialCheckBox emailOptInCheckbox = ViewBindings.findChildViewById(rootView, id);
                                if (emailOptInCheckbox != null) {
                                    id = R.id.subscribeHint;
                                    MaterialTextView subscribeHint = ViewBindings.findChildViewById(rootView, id);
                                    if (subscribeHint != null) {
                                        id = R.id.dialCodeInput;
                                        MaterialTextView dialCodeInput = ViewBindings.findChildViewById(rootView, id);
                                        if (dialCodeInput != null) {
                                            id = R.id.phoneText;
                                            MaterialTextView phoneText = ViewBindings.findChildViewById(rootView, id);
                                            if (phoneText != null) {
                                                id = R.id.edit_age_value_txt;
                                                MaterialTextView ageInput = ViewBindings.findChildViewById(rootView, id);
                                                if (ageInput != null) {
                                                    id = R.id.back_btn;
                                                    AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
                                                    if (btnCancel != null) {
                                                        id = R.id.btnSaveChanges;
                                                        AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
                                                        if (btnUpdate != null) {
                                                            // The cast requires the layout root to be an
                                                            // ApiViewStateConstraintLayout; a root of another
                                                            // type throws ClassCastException after all thirteen
                                                            // lookups succeeded.
                                                            return new ProfileEditBinding((ApiViewStateConstraintLayout) rootView, photoLayout, profileImage, editPhotoButton, firstNameInput, lastNameInput, emailInput, emailOptInCheckbox, subscribeHint, dialCodeInput, phoneText, ageInput, btnCancel, btnUpdate);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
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
