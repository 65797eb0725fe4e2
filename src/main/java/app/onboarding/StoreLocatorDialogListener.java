/*
 * Dialog button handler for StoreLocatorFragment, picked by kind. Kind 0 dismisses the dialog and
 * opens the system location settings. Kinds 0 and 1 both request a location when the store list is
 * empty. Any other kind finishes the host activity.
 */
package app.onboarding;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvozo.fragments.onboarding.StoreLocatorFragment;

public final class StoreLocatorDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final StoreLocatorFragment fragment;

    public StoreLocatorDialogListener(StoreLocatorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (kind) {
            // launch returns without waiting for the settings screen, so requestLocation(true)
            // runs at once when no stores are loaded; if stores already exist, nothing is
            // requested.
            case 0: { dialog.dismiss(); fragment.locationPermissionLauncher.launch(new Intent("android.settings.LOCATION_SOURCE_SETTINGS")); if (fragment.getStoreManager().getStores().isEmpty()) { fragment.requestLocation(true); } break; }
            case 1: {
                            // Without opening settings, a location is requested only when the
                            // store list is empty.
                            if (fragment.getStoreManager().getStores().isEmpty()) {
                                fragment.requestLocation(true);
                            }
                        } break;
            // Closes the whole activity, not just the dialog.
            default: { fragment.requireActivity().finish(); break; }
        }
                }
            }
