/*
 * Gives typed access to the launcher screen's views: the splash logo, progress bar, primary
 * button, and the error title and message. bind checks each id in turn and stops at the first
 * missing one, and it uses the root, which must be an ApiViewStateConstraintLayout, as statusView
 * too. The constructor is private, so instances come only from bind or the inflate overloads.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.button.MaterialButton;

/** Views of layout {@code activity_launcher} (LauncherActivity). */
public final class ActivityLauncherBinding implements ViewBinding {
    @NonNull private final ApiViewStateConstraintLayout rootView;
    @NonNull public final MaterialButton btnPrimary;
    @NonNull public final ImageView ivSplashLogo;
    @NonNull public final ProgressBar progressBar;
    /** The root; shows start-up messages. */
    @NonNull public final ApiViewStateConstraintLayout statusView;
    @NonNull public final TextView tvErrorMessage;
    @NonNull public final TextView tvErrorTitle;

    private ActivityLauncherBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull MaterialButton btnPrimary,
            @NonNull ImageView ivSplashLogo, @NonNull ProgressBar progressBar,
            @NonNull ApiViewStateConstraintLayout statusView, @NonNull TextView tvErrorMessage,
            @NonNull TextView tvErrorTitle) {
        this.rootView = rootView;
        this.btnPrimary = btnPrimary;
        this.ivSplashLogo = ivSplashLogo;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.tvErrorMessage = tvErrorMessage;
        this.tvErrorTitle = tvErrorTitle;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation keeps the returned view as the layout's root for bind. The parent, if
        // given, still sets layout parameters, and attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so when a lookup fails the exception below names
        // exactly that view.
        int id = R.id.btnPrimary;
        // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
        MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
        if (btnPrimary != null) {
            id = R.id.ivSplashLogo;
            ImageView ivSplashLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivSplashLogo != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.tvErrorMessage;
                    TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
                    if (tvErrorMessage != null) {
                        id = R.id.tvErrorTitle;
                        TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvErrorTitle != null) {
                            // The root itself serves as statusView; a root of another class throws
                            // ClassCastException.
                            ApiViewStateConstraintLayout statusView = (ApiViewStateConstraintLayout) rootView;
                            return new ActivityLauncherBinding(statusView, btnPrimary, ivSplashLogo, progressBar,
                                    statusView, tvErrorMessage, tvErrorTitle);
                        }
                    }
                }
            }
        }
        // Example: if progressBar is absent, id is still R.id.progressBar here, and the message
        // ends with that id's full resource name in the package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
