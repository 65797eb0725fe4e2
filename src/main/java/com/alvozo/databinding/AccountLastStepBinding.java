/*
 * Holds the views of the last registration step, where guest and member content sit in two
 * ConstraintLayout Group views. bind resolves each view once by id under the root and builds the
 * binding, and both inflate overloads lead there.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code fragment_account_last_step} (last step of registration, guest or member text).
 */
public final class AccountLastStepBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final AppCompatButton button;
    /**
     * Setting a Group's visibility applies it to every view the Group references; this one has id
     * groupPrimary, and memberGroup is the one with id groupSecondary.
     */
    @NonNull public final Group guestGroup;
    @NonNull public final Group memberGroup;
    @NonNull public final MaterialTextView messageText;

    public AccountLastStepBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button, @NonNull Group guestGroup, @NonNull Group memberGroup, @NonNull MaterialTextView messageText) {
        this.rootView = rootView;
        this.button = button;
        this.guestGroup = guestGroup;
        this.memberGroup = memberGroup;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountLastStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountLastStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned view is the layout's root, not the parent; it is
        // added to the parent afterwards only on request, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_account_last_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountLastStepBinding bind(@NonNull View rootView) {
        AppCompatButton button = rootView.findViewById(R.id.btnAlterPass);
        Group guestGroup = rootView.findViewById(R.id.groupPrimary);
        Group memberGroup = rootView.findViewById(R.id.groupSecondary);
        MaterialTextView messageText = rootView.findViewById(R.id.login_link);
        // Any missing id throws before construction, so every public field is non-null as
        // annotated; the message does not name the missing id.
        if (button == null || guestGroup == null || memberGroup == null || messageText == null) {
            throw new NullPointerException("Missing required view in fragment_account_last_step");
        }
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new AccountLastStepBinding((ConstraintLayout) rootView, button, guestGroup, memberGroup, messageText);
    }
}
