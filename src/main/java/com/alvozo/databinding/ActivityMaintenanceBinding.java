/*
 * Gives typed access to the maintenance screen's continue button, title and footer version text
 * under a ConstraintLayout root. bind resolves the three ids one after another and stops at the
 * first missing one. The private constructor leaves bind and the inflate overloads as the only
 * ways to build it.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;
import com.google.android.material.button.MaterialButton;

/** Views of layout {@code activity_maintenance} (MaintenanceActivity). */
public final class ActivityMaintenanceBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialButton btnContinue;
    @NonNull public final TextView tvFooterAppVersion;
    @NonNull public final TextView tvLblTitle;

    private ActivityMaintenanceBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnContinue,
            @NonNull TextView tvFooterAppVersion, @NonNull TextView tvLblTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.tvFooterAppVersion = tvFooterAppVersion;
        this.tvLblTitle = tvLblTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root, which bind expects; attaching
        // happens below only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the error after the nested checks reports the view
        // that was not found, for example R.id.tvLblTitle when only the title is absent.
        int id = R.id.btnContinue;
        MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
        if (btnContinue != null) {
            id = R.id.tvFooterAppVersion;
            TextView tvFooterAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterAppVersion != null) {
                id = R.id.tvLblTitle;
                TextView tvLblTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvLblTitle != null) {
                    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
                    return new ActivityMaintenanceBinding((ConstraintLayout) rootView, btnContinue,
                            tvFooterAppVersion, tvLblTitle);
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
