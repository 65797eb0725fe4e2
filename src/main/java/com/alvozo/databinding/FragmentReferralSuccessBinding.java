/*
 * Inflates the referral success layout and binds its single dashboard button. bind searches the
 * root's tree with findViewById and, when the button is absent, throws a NullPointerException that
 * names the layout, not the id.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;

/**
 * Views of layout {@code fragment_referral_success} (the referral-sent message and its dashboard button).
 */
public final class FragmentReferralSuccessBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final AppCompatButton btnDashboard;

    /**
     * Public and unchecked: a caller building it directly skips the lookup in bind.
     */
    public FragmentReferralSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnDashboard) {
        this.rootView = rootView;
        this.btnDashboard = btnDashboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReferralSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // There is no parentless overload, so callers always pass parent and attachToParent; true
        // requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.fragment_referral_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReferralSuccessBinding bind(@NonNull View rootView) {
        AppCompatButton btnDashboard = rootView.findViewById(R.id.btnDashboard);
        if (btnDashboard == null) {
            throw new NullPointerException("Missing required view in fragment_referral_success");
        }
        // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
        return new FragmentReferralSuccessBinding((ConstraintLayout) rootView, btnDashboard);
    }
}
