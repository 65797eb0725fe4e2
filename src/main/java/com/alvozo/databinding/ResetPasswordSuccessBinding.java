/*
 * Holds the one button of the PIN-reset success layout together with its NestedScrollView root.
 * inflate builds fragment_reset_password_success and passes the root to bind. bind finds the
 * button by id and wraps it, throwing if the layout lacks it.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;

/**
 * Views of layout {@code fragment_reset_password_success} (PIN reset done, with a continue button).
 */
public final class ResetPasswordSuccessBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final AppCompatButton btnContinue;

    public ResetPasswordSuccessBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching gives the root layout params for that parent; the
        // view is added only by the call below.
        View root = inflater.inflate(R.layout.fragment_reset_password_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResetPasswordSuccessBinding bind(@NonNull View rootView) {
        // btnContinue is the view with id btnDone; if the layout has no such view, the null check
        // below throws with a fixed message.
        AppCompatButton btnContinue = rootView.findViewById(R.id.btnDone);
        if (btnContinue == null) {
            throw new NullPointerException("Missing required view in fragment_reset_password_success");
        }
        // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
        return new ResetPasswordSuccessBinding((NestedScrollView) rootView, btnContinue);
    }
}
