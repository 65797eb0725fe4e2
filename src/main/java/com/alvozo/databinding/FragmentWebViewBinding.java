/*
 * Inflates the web view screen and binds its back and share images, the WebView, a progress bar
 * and the accept button under a root state layout. The constructor is private, so instances come
 * only from bind. bind fetches all five children before one combined null check and then casts the
 * root.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.button.MaterialButton;

/** Views of layout {@code fragment_web_view}, bound by WebViewFragment. */
public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    /** The root; shows loading, error and message states. */
    @NonNull public final ApiViewStateConstraintLayout stateLayout;
    @NonNull public final AppCompatImageView btnBack;
    @NonNull public final AppCompatImageView shareBtn;
    @NonNull public final WebView webView;
    @NonNull public final ProgressBar pbTerms;
    @NonNull public final MaterialButton btnAccept;

    /**
     * Private: bind is the only path to an instance, so every field has passed its null check.
     */
    private FragmentWebViewBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatImageView btnBack,
            @NonNull AppCompatImageView shareBtn, @NonNull WebView webView, @NonNull ProgressBar pbTerms,
            @NonNull MaterialButton btnAccept) {
        this.rootView = rootView;
        this.stateLayout = rootView;
        this.btnBack = btnBack;
        this.shareBtn = shareBtn;
        this.webView = webView;
        this.pbTerms = pbTerms;
        this.btnAccept = btnAccept;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the inflater ignores the root's own layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached; a true attachToParent needs a non-null parent for the addView
        // below.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        AppCompatImageView btnBack = rootView.findViewById(R.id.btnBack);
        AppCompatImageView shareBtn = rootView.findViewById(R.id.shareBtn);
        WebView webView = rootView.findViewById(R.id.webView);
        ProgressBar pbTerms = rootView.findViewById(R.id.pbTerms);
        MaterialButton btnAccept = rootView.findViewById(R.id.btnAccept);
        // One missing child fails all of bind, and the message names the layout rather than the
        // id.
        if (btnBack == null || shareBtn == null || webView == null || pbTerms == null || btnAccept == null) {
            throw new NullPointerException("Missing required view in fragment_web_view");
        }
        // The root has to be an ApiViewStateConstraintLayout, since it also serves as stateLayout;
        // another type throws ClassCastException.
        return new FragmentWebViewBinding((ApiViewStateConstraintLayout) rootView, btnBack, shareBtn, webView,
                pbTerms, btnAccept);
    }
}
