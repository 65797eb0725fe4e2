package app.binding.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding shared by the lists whose adapters look the views up themselves; {@link #kind} is 1
 * for a store row of the store list and 2 for a sweepstakes row. Callers cast each view to its
 * type; several views go by two names.
 */
public final class ItemViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    /** The row's action button (sweepstakes) or its clickable state layout (stores). */
    @NonNull
    public final View actionView;
    @NonNull
    public final View button;
    /** The clickable row layout. */
    @NonNull
    public final View container;
    @NonNull
    public final View rowLayout;
    @NonNull
    public final View icon;
    /** Leader image (sweepstakes) or address text (stores). */
    @NonNull
    public final View detailView;
    /** Entries count (sweepstakes) or the "change" link (stores). */
    @NonNull
    public final View secondaryText;
    @NonNull
    public final View textView;
    /** Description (sweepstakes) or distance (stores). */
    @NonNull
    public final View subtitleText;
    /** The name text. */
    @NonNull
    public final View titleText;
    public final int kind;

    public ItemViewBinding(@NonNull View root, @NonNull View actionView, @NonNull View container,
            @NonNull View icon, @NonNull View detailView, @NonNull View secondaryText,
            @NonNull View subtitleText, @NonNull View titleText, int kind) {
        this.root = root;
        this.actionView = actionView;
        this.button = actionView;
        this.container = container;
        this.rowLayout = container;
        this.icon = icon;
        this.detailView = detailView;
        this.secondaryText = secondaryText;
        this.textView = secondaryText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
