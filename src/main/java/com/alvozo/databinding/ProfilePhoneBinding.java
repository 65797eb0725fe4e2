/*
 * Holds typed references to the views of the phone-update layout. inflate builds the tree and
 * hands the root to bind. bind looks up the save button, the ccp text and the number field in that
 * order and stops at the first one it cannot find. Several public fields are aliases: statusView,
 * errorView and phoneLayout are the root itself, countryCode and dialCodeText are the same view as
 * ccp, and phoneInput is etPhoneNumber, so callers using different names still act on one view
 * each.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_profile_phone_update}; the root is the state layout (statusView, errorView, phoneLayout), ccp shows the dial code (countryCode, dialCodeText). */
public final class ProfilePhoneBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout statusView;
    @NonNull
    public final ApiViewStateConstraintLayout errorView;
    @NonNull
    public final ApiViewStateConstraintLayout phoneLayout;
    @NonNull
    public final AppCompatButton btnContinue;
    @NonNull
    public final AppCompatTextView ccp;
    @NonNull
    public final AppCompatEditText etPhoneNumber;
    @NonNull
    public final AppCompatTextView countryCode;
    @NonNull
    public final AppCompatTextView dialCodeText;
    @NonNull
    public final AppCompatEditText phoneInput;

    /**
     * Only four views are passed in; the other six fields copy these references, which is why they
     * have no parameters of their own.
     */
    public ProfilePhoneBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton btnContinue, @NonNull AppCompatTextView ccp, @NonNull AppCompatEditText etPhoneNumber) {
        this.rootView = rootView;
        this.statusView = rootView;
        this.errorView = rootView;
        this.phoneLayout = rootView;
        this.btnContinue = btnContinue;
        this.ccp = ccp;
        this.etPhoneNumber = etPhoneNumber;
        this.countryCode = ccp;
        this.dialCodeText = ccp;
        this.phoneInput = etPhoneNumber;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfilePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfilePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With parent given but attachToRoot false, the inflater uses the parent only for layout
        // params, and the explicit addView below attaches the view when asked.
        View root = inflater.inflate(R.layout.fragment_profile_phone_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfilePhoneBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a miss it names the view that failed; for
        // example, if btnSave and ccp are found but etPhoneNumber is not, the exception names
        // etPhoneNumber.
        int id;
        id = R.id.btnSave;
        AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
        if (btnContinue != null) {
            id = R.id.ccp;
            AppCompatTextView ccp = ViewBindings.findChildViewById(rootView, id);
            if (ccp != null) {
                id = R.id.etPhoneNumber;
                AppCompatEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
                if (etPhoneNumber != null) {
                    return new ProfilePhoneBinding((ApiViewStateConstraintLayout) rootView, btnContinue, ccp, etPhoneNumber);
                }
            }
        }
        // getResourceName returns the id's full resource name (package, type and entry), so the
        // message points to the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
