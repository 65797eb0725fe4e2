/*
 * Holds one ChangeStoreLocatorFragment in a final field, set once by the constructor.
 */
package app.fragments;

import com.alvozo.fragments.home.ChangeStoreLocatorFragment;

public final class FragmentHolder {
    public final ChangeStoreLocatorFragment fragment;

    public FragmentHolder(ChangeStoreLocatorFragment changeStoreLocatorFragment) {
        this.fragment = changeStoreLocatorFragment;
    }
}
