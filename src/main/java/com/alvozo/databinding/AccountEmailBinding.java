/*
 * Gives typed access to the views of the e-mail step of registration. bind finds the next button,
 * the e-mail field and the text with id skip under a given root, and reuses that root, which must
 * be an ApiViewStateConstraintLayout, as both emailLayout and errorView. Both inflate overloads
 * end in bind, so every instance they return comes from one lookup pass.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of layout {@code fragment_account_get_email} (optional e-mail address with next and skip).
 */
public final class AccountEmailBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    @NonNull public final AppCompatButton button;
    @NonNull public final AppCompatEditText emailInput;
    @NonNull public final ApiViewStateConstraintLayout emailLayout;
    /** Same view as emailLayout (the name the result handlers use). */
    @NonNull public final ApiViewStateConstraintLayout errorView;
    @NonNull public final MaterialTextView titleText;

    public AccountEmailBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton button, @NonNull AppCompatEditText emailInput, @NonNull ApiViewStateConstraintLayout emailLayout, @NonNull MaterialTextView titleText) {
        this.rootView = rootView;
        this.button = button;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.errorView = emailLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs; the parent, if given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_account_get_email, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountEmailBinding bind(@NonNull View rootView) {
        AppCompatButton button = rootView.findViewById(R.id.btnNext);
        AppCompatEditText emailInput = rootView.findViewById(R.id.etEmailAddress);
        MaterialTextView titleText = rootView.findViewById(R.id.skip);
        // All three lookups run before this single check, so the message does not say which view
        // is absent.
        if (button == null || emailInput == null || titleText == null) {
            throw new NullPointerException("Missing required view in fragment_account_get_email");
        }
        // The root is passed twice, once as root and once as emailLayout; a root of any other
        // class throws ClassCastException.
        return new AccountEmailBinding((ApiViewStateConstraintLayout) rootView, button, emailInput, (ApiViewStateConstraintLayout) rootView, titleText);
    }
}
