package app.fragments;

import app.holders.BaseViewHolder;

import com.alvozo.fragments.home.ChangeStoreLocatorFragment;

/**
 * Keeps the fragment it was created for and adds no behaviour of its own.
 */
public final class FragmentHolder extends BaseViewHolder {
    public final ChangeStoreLocatorFragment fragment;

    public FragmentHolder(ChangeStoreLocatorFragment changeStoreLocatorFragment) {
        this.fragment = changeStoreLocatorFragment;
    }
}
