/*
 * Handles a click in the home activity's locator dialog. It clears the activity's alertShown flag
 * and, unless built with skipNavigation, opens the registration screen with arguments saying the
 * user came from changing the locator and that the back button should be hidden.
 */
package app.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alvozo.R;
import com.alvozo.activity.HomeActivity;

import androidx.navigation.NavController;

public final class HomeLocatorDialogListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final boolean skipNavigation;

    public HomeLocatorDialogListener(HomeActivity activity, boolean skipNavigation) {
        this.activity = activity;
        this.skipNavigation = skipNavigation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeActivity activity = this.activity;
        // Cleared before the skip check, so the flag is reset whether or not navigation follows.
        activity.alertShown = false;
        if (!this.skipNavigation) {
            NavController navController = activity.getNavController();
            Bundle bundle = new Bundle();
            bundle.putString("CAME_FROM", "change_locator");
            bundle.putBoolean("HIDE_BACK", true);
            navController.navigate(R.id.registrationFragment, bundle);
        }
    }
}
