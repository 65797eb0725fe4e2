/*
 * Plain holder for a subtitle chip row. binding is not set by the constructor and starts as null.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.databinding.ItemChipBinding;

public final class SubtitleHolder extends RecyclerView.ViewHolder {

    public ItemChipBinding binding;

    public SubtitleHolder(final View view) {
       super(view);
    }
}
