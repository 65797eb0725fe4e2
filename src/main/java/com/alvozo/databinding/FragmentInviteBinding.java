/*
 * Holds the views of an invite form inside a NestedScrollView root: a button, the ccp text view,
 * e-mail and phone inputs, and a state layout. The caller supplies every view, so this class
 * neither inflates nor looks anything up.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/**
 * Views of layout {@code fragment_invite} (invite by e-mail or phone number with dial code).
 */
public final class FragmentInviteBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final AppCompatButton btnInvite;
    @NonNull public final AppCompatTextView ccp;
    @NonNull public final AppCompatEditText etMail;
    @NonNull public final AppCompatEditText etPhoneNumber;
    /**
     * rootInvite is a separate parameter from rootView and has a different type, so it is a
     * distinct view from the scroll root returned by getRoot.
     */
    @NonNull public final ApiViewStateConstraintLayout rootInvite;

    public FragmentInviteBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton btnInvite,
            @NonNull AppCompatTextView ccp, @NonNull AppCompatEditText etMail,
            @NonNull AppCompatEditText etPhoneNumber, @NonNull ApiViewStateConstraintLayout rootInvite) {
        this.rootView = rootView;
        this.btnInvite = btnInvite;
        this.ccp = ccp;
        this.etMail = etMail;
        this.etPhoneNumber = etPhoneNumber;
        this.rootInvite = rootInvite;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
