package app.binding.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding shared by two lists whose holders look the views up themselves; {@link #kind} is 2
 * for a winner row (image, name, store) and 3 for a sweepstakes winners card (state layout,
 * banner, winners list). Callers cast each view to its type; each view goes by the names both
 * rows use.
 */
public final class Annotation2 implements ViewBinding {
    @NonNull
    public final View root;
    /** The clickable row. */
    @NonNull
    public final View container;
    /** Winner photo (kind 2) or the card's state layout (kind 3). */
    @NonNull
    public final View imageView;
    @NonNull
    public final View stateLayout;
    @NonNull
    public final View emptyView;
    /** Winner name (kind 2) or the card's banner image (kind 3). */
    @NonNull
    public final View nameText;
    @NonNull
    public final View bannerView;
    /** Winner store line (kind 2) or the card's winners list (kind 3). */
    @NonNull
    public final View storeText;
    @NonNull
    public final View winnersList;
    public final int kind;

    public Annotation2(@NonNull View root, @NonNull View container, @NonNull View first,
            @NonNull View second, @NonNull View third, int kind) {
        this.root = root;
        this.container = container;
        this.imageView = first;
        this.stateLayout = first;
        this.emptyView = first;
        this.nameText = second;
        this.bannerView = second;
        this.storeText = third;
        this.winnersList = third;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
