/*
 * Plain holder for a footer row. The constructor never sets binding, so it stays null until
 * assigned elsewhere.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvozo.databinding.ItemSearchTitleBinding;

public final class FooterHolder extends RecyclerView.ViewHolder {

    public ItemSearchTitleBinding binding;

    public FooterHolder(final View view) {
       super(view);
    }
}
