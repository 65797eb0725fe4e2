/*
 * Handles a dialog button on the launcher activity. Kind 0 sends the click to the activity's
 * back-press dispatcher, which runs the registered back callbacks or the default back behaviour.
 * Any other kind moves on to onboarding through navigateToOnBoarding.
 */
package app.activity;

import android.content.DialogInterface;

import com.alvozo.activity.LauncherActivity;

public final class LauncherDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LauncherActivity activity;

    public LauncherDialogClickListener(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LauncherActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultFlag = LauncherActivity.DEFAULT_FLAG;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                int defaultFlag2 = LauncherActivity.DEFAULT_FLAG;
                activity.navigateToOnBoarding();
        }
    }
}
