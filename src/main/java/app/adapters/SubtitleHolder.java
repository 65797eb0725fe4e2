package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.animation.ArrayCache;

public final class SubtitleHolder extends RecyclerView.ViewHolder {

    /**
     * Not set here; stays null until assigned elsewhere.
     */
    public ArrayCache binding;

    public SubtitleHolder(final View view) {
       super(view);
    }
}
