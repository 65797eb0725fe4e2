/*
 * Holds typed references to the six views of the profile success layout, whose root is a state
 * layout. bind looks up btnGreat, btnSave, tvLblDesc, tvLblSuccess, profile_back_btn and
 * resentVerificationMAil in that order. Each lookup runs only after the previous one succeeds, and
 * the binding is built only once all six exist. stateLayout is the root under a second name. Both
 * inflate overloads end in bind.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of layout {@code fragment_profile_success}; the root is the state layout (stateLayout). */
public final class ProfileSuccessBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final ApiViewStateConstraintLayout stateLayout;
    @NonNull
    public final AppCompatButton btnBack;
    @NonNull
    public final AppCompatButton btnContinue;
    @NonNull
    public final AppCompatTextView tvLblDesc;
    @NonNull
    public final MaterialTextView tvLblSuccess;
    @NonNull
    public final MaterialTextView tvMayBeLater;
    @NonNull
    public final MaterialTextView tvPrefCenter;

    /**
     * Parameter order must match the call in bind: two buttons, then the description, then three
     * MaterialTextViews. Because btnBack and btnContinue share a type, as do the last three views,
     * a swapped argument would still compile and bind the wrong view.
     */
    public ProfileSuccessBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton btnBack, @NonNull AppCompatButton btnContinue, @NonNull AppCompatTextView tvLblDesc, @NonNull MaterialTextView tvLblSuccess, @NonNull MaterialTextView tvMayBeLater, @NonNull MaterialTextView tvPrefCenter) {
        this.rootView = rootView;
        this.stateLayout = rootView;
        this.btnBack = btnBack;
        this.btnContinue = btnContinue;
        this.tvLblDesc = tvLblDesc;
        this.tvLblSuccess = tvLblSuccess;
        this.tvMayBeLater = tvMayBeLater;
        this.tvPrefCenter = tvPrefCenter;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used here only for layout params; the view joins the parent only
        // through the addView below.
        View root = inflater.inflate(R.layout.fragment_profile_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileSuccessBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the error names the first view not found; for example,
        // if the first four views are present but profile_back_btn is not, the exception names
        // profile_back_btn and resentVerificationMAil is never searched.
        int id;
        id = R.id.btnGreat;
        AppCompatButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.btnSave;
            AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue != null) {
                id = R.id.tvLblDesc;
                AppCompatTextView tvLblDesc = ViewBindings.findChildViewById(rootView, id);
                if (tvLblDesc != null) {
                    id = R.id.tvLblSuccess;
                    MaterialTextView tvLblSuccess = ViewBindings.findChildViewById(rootView, id);
                    if (tvLblSuccess != null) {
                        // Field names do not follow the ids: tvMayBeLater is the view with id
                        // profile_back_btn, tvPrefCenter is resentVerificationMAil, and btnBack
                        // above is btnGreat; check the id when editing the layout.
                        id = R.id.profile_back_btn;
                        MaterialTextView tvMayBeLater = ViewBindings.findChildViewById(rootView, id);
                        if (tvMayBeLater != null) {
                            id = R.id.resentVerificationMAil;
                            MaterialTextView tvPrefCenter = ViewBindings.findChildViewById(rootView, id);
                            if (tvPrefCenter != null) {
                                // The root must be an ApiViewStateConstraintLayout, or this cast
                                // throws ClassCastException.
                                return new ProfileSuccessBinding((ApiViewStateConstraintLayout) rootView, btnBack, btnContinue, tvLblDesc, tvLblSuccess, tvMayBeLater, tvPrefCenter);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
