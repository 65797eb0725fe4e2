/*
 * Gives typed access to the account-success layout, whose only required child is the get-started
 * button. inflate builds the layout without attaching it, attaches it afterwards when asked, and
 * passes the root to bind. bind finds the button by ID and throws when it is absent, so a returned
 * binding always holds a button.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/**
 * Views of layout {@code fragment_account_success} (account created, with a get-started button).
 */
public final class SuccessCreateAccountBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    @NonNull public final AppCompatButton button;

    public SuccessCreateAccountBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuccessCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuccessCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here. With a null parent and attachToParent
        // true, the addView step throws.
        View root = inflater.inflate(R.layout.fragment_account_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuccessCreateAccountBinding bind(@NonNull View rootView) {
        // The button is found under the ID btnGetStarted.
        AppCompatButton button = rootView.findViewById(R.id.btnGetStarted);
        if (button == null) {
            throw new NullPointerException("Missing required view in fragment_account_success");
        }
        // The cast assumes the layout's top view is an ApiViewStateConstraintLayout; a root of any
        // other type throws ClassCastException.
        return new SuccessCreateAccountBinding((ApiViewStateConstraintLayout) rootView, button);
    }
}
