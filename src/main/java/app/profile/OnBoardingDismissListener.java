package app.profile;

import android.content.DialogInterface;

import com.alvozo.activity.OnBoardingActivity;

/**
 * Dialog button listener: kind 0 does nothing, any other kind dismisses the dialog.
 */
public final class OnBoardingDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * The kind is fixed at construction, so one instance behaves the same for every button it
     * handles.
     */
    public OnBoardingDismissListener(int kind) {
        this.kind = kind;
    }

    private final void dismissDialog(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                break;
            default:
                // value is read but not used
                int n = OnBoardingActivity.DEFAULT_FLAG;
                dialog.dismiss();
        }
    }
}
