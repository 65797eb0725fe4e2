/*
 * Dialog click handler for ChangeStoreLocatorFragment whose effect depends on action. Actions 0
 * and 1 both re-run the location-settings check, and any other value finishes the host activity.
 */
package app.fragments;

import android.content.DialogInterface;

import com.alvozo.fragments.home.ChangeStoreLocatorFragment;

public final class StoreLocatorDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ChangeStoreLocatorFragment fragment;

    public StoreLocatorDialogListener(ChangeStoreLocatorFragment changeStoreLocatorFragment, int i) {
        this.action = i;
        this.fragment = changeStoreLocatorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                this.fragment.checkLocationSettings();
                return;
            case 1:
                this.fragment.checkLocationSettings();
                return;
            default:
                this.fragment.requireActivity().finish();
                return;
        }
    }
}
