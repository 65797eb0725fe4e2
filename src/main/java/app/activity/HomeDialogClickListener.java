/*
 * Handles a dialog button on the home activity, with kind picking the action. Kind 0 logs a
 * sign-out click through the Firebase manager before asking the loyalty view model to sign out.
 * Any other kind closes the drawer and then navigates to a fixed destination. The dialog and the
 * button index are ignored.
 */
package app.activity;

import android.content.DialogInterface;

import com.alvozo.activity.HomeActivity;

import com.alvozo.databinding.ActivityHomeBinding;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    public HomeDialogClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultFlag = HomeActivity.DEFAULT_FLAG;
                activity.getFirebaseManager().logEvent("click_sign_out", null);
                activity.getLoyaltyViewModel().signOut();
                return;
            default:
                int defaultFlag2 = HomeActivity.DEFAULT_FLAG;
                ((ActivityHomeBinding) activity.getBinding()).drawerLayout.close();
                activity.getNavController().navigate(2131361889, null);
        }
    }
}
