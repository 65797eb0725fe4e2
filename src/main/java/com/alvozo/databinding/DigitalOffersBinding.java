/*
 * Holds the digital offers screen's views: an ApiViewStateConstraintLayout root, a button, a
 * FrameLayout named pagerContainer and a Group. It has no inflate or bind, so its creator supplies
 * every view through the public constructor.
 */
package com.alvozo.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import com.alvozo.widget.ApiViewStateConstraintLayout;

/** Views of layout {@code fragment_digital_offers}, bound by DigitalOffersFragment.createBinding. */
public final class DigitalOffersBinding implements ViewBinding {
    @NonNull
    private final ApiViewStateConstraintLayout rootView;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final FrameLayout pagerContainer;
    /**
     * Setting this Group's visibility applies it to every view the Group references.
     */
    @NonNull
    public final Group group;

    public DigitalOffersBinding(@NonNull ApiViewStateConstraintLayout rootView, @NonNull AppCompatButton button, @NonNull FrameLayout pagerContainer, @NonNull Group group) {
        this.rootView = rootView;
        this.button = button;
        this.pagerContainer = pagerContainer;
        this.group = group;
    }

    @Override
    @NonNull
    public ApiViewStateConstraintLayout getRoot() {
        return rootView;
    }
}
