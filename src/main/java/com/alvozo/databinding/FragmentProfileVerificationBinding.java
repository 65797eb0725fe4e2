/*
 * Inflates the verification-code screen and binds its back, title, description and contact texts,
 * the code entry view, a Chronometer timer and the resend text. The root state layout is exposed
 * three times, as rootView, contentView and statusView, and the resend text twice, so code using
 * either name works on the same views. bind looks the seven children up in a fixed order and
 * throws for the first one missing.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.utils.otptextview.OtpTextView;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_profile_verification} (code check after an e-mail or phone change); the root is the state layout (contentView, statusView). */
public final class FragmentProfileVerificationBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout contentView;
    @NonNull
    public final ApiViewStateConstraintLayout statusView;
    @NonNull
    public final MaterialTextView tvBack;
    @NonNull
    public final MaterialTextView tvTitle;
    @NonNull
    public final MaterialTextView tvDescription;
    @NonNull
    public final MaterialTextView tvContact;
    @NonNull
    public final OtpTextView otpView;
    @NonNull
    public final Chronometer timerView;
    @NonNull
    public final MaterialTextView btnResend;
    /** Same view as btnResend (the name the resend countdown uses). */
    @NonNull
    public final MaterialTextView resendButton;

    public FragmentProfileVerificationBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull MaterialTextView tvBack, @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvContact, @NonNull OtpTextView otpView, @NonNull Chronometer timerView, @NonNull MaterialTextView btnResend) {
        this.rootView = rootView;
        // contentView and statusView are both the root itself, not separate containers, so any
        // call on one acts on the other.
        this.contentView = rootView;
        this.statusView = rootView;
        this.tvBack = tvBack;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvContact = tvContact;
        this.otpView = otpView;
        this.timerView = timerView;
        this.btnResend = btnResend;
        // resendButton is btnResend again; enabling or hiding it through one name affects the
        // other.
        this.resendButton = btnResend;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent or attachment, so the inflater ignores the
        // root's own layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_profile_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileVerificationBinding bind(@NonNull View rootView) {
        // id is updated before each lookup and left at the failing one, so the message names
        // exactly that view; with tvBack through otpView found but no timer, it reports timerView.
        int id;
        id = R.id.tvBack;
        MaterialTextView tvBack = ViewBindings.findChildViewById(rootView, id);
        if (tvBack != null) {
            id = R.id.tvTitle;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                id = R.id.tvDescription;
                MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                if (tvDescription != null) {
                    id = R.id.tvContact;
                    MaterialTextView tvContact = ViewBindings.findChildViewById(rootView, id);
                    if (tvContact != null) {
                        id = R.id.otpView;
                        OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
                        if (otpView != null) {
                            id = R.id.timerView;
                            Chronometer timerView = ViewBindings.findChildViewById(rootView, id);
                            if (timerView != null) {
                                id = R.id.btnResend;
                                MaterialTextView btnResend = ViewBindings.findChildViewById(rootView, id);
                                if (btnResend != null) {
                                    // The root must be an ApiViewStateConstraintLayout, since all
                                    // three root fields share that type; any other root throws
                                    // ClassCastException.
                                    return new FragmentProfileVerificationBinding((ApiViewStateConstraintLayout) rootView, tvBack, tvTitle, tvDescription, tvContact, otpView, timerView, btnResend);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
