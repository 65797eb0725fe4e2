/*
 * Gives typed access to the terms page: a web view and its loading indicator inside a state-aware
 * root. bind finds both children by ID and throws one generic message when either is absent. The
 * root itself serves as the state layout, so bind makes no separate lookup for it.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/**
 * Views of layout {@code fragment_terms_conditions} (terms or privacy page in a WebView).
 */
public final class TermsAndConditionsBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    @NonNull public final ProgressBar progressView;
    /** Same view as progressView (the name the result handlers use). */
    @NonNull public final ProgressBar pbTerms;
    /**
     * bind sets this to the root view, so it is the same object that getRoot returns.
     */
    @NonNull public final ApiViewStateConstraintLayout stateLayout;
    @NonNull public final WebView webView;

    public TermsAndConditionsBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull ProgressBar progressView, @NonNull ApiViewStateConstraintLayout stateLayout, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.pbTerms = progressView;
        this.stateLayout = stateLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_terms_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TermsAndConditionsBinding bind(@NonNull View rootView) {
        // The progress bar is found under the ID pbWebLoading, which does not match either field
        // name.
        ProgressBar progressView = rootView.findViewById(R.id.pbWebLoading);
        WebView webView = rootView.findViewById(R.id.webView);
        if (progressView == null || webView == null) {
            throw new NullPointerException("Missing required view in fragment_terms_conditions");
        }
        // The root is cast and passed twice, once as root and once as stateLayout. A root of
        // another type throws ClassCastException.
        return new TermsAndConditionsBinding((ApiViewStateConstraintLayout) rootView, progressView, (ApiViewStateConstraintLayout) rootView, webView);
    }
}
