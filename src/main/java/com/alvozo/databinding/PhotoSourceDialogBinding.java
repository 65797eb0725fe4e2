/*
 * Gives typed references to the three text views of the dialog_photo_source layout, so callers
 * look each one up only once. Callers get an instance in one of two ways: inflate builds the
 * layout and passes its root to bind, or bind is called directly on a view that was already
 * inflated. bind finds each required view in turn and throws if one is absent.
 */
package com.alvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvozo.R;

/** Views of layout {@code dialog_photo_source}: the camera, gallery and cancel rows of PhotoSourceDialog. */
public final class PhotoSourceDialogBinding implements ViewBinding {
    /**
     * This is the LinearLayout that bind received, and getRoot returns it, so the caller can use
     * it as the dialog's content view.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvCamera;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvGallery;

    public PhotoSourceDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvCamera, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvGallery) {
        this.rootView = rootView;
        this.tvCamera = tvCamera;
        this.tvCancel = tvCancel;
        this.tvGallery = tvGallery;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The nested inflate call passes false even when attachToParent is true. The parent only
     * supplies layout params; the explicit addView does the attaching. So attachToParent true
     * needs a non-null parent.
     */
    @NonNull
    public static PhotoSourceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_photo_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSourceDialogBinding bind(@NonNull View rootView) {
        // id always holds the id that was looked up last, so after a failed lookup the exception
        // message names that view. For example, if tvCancel is absent, id still equals
        // R.id.tvCancel when control leaves the nested ifs.
        int id;
        id = R.id.tvCamera;
        AppCompatTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
        if (tvCamera != null) {
            id = R.id.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel != null) {
                id = R.id.tvGallery;
                AppCompatTextView tvGallery = ViewBindings.findChildViewById(rootView, id);
                if (tvGallery != null) {
                    // The root is cast to LinearLayout, so a root of another type throws
                    // ClassCastException even when all three views exist.
                    return new PhotoSourceDialogBinding((LinearLayout) rootView, tvCamera, tvCancel, tvGallery);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
