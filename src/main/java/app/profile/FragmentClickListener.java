/*
 * Kind 0 navigates away from the profile editor through ContextUtils with a
 * NavigationBundleAction; every other kind calls setButtonsVisible(true) on the owner.
 */
package app.profile;

import android.view.View;

import app.clicks.NavigationBundleAction;
import app.utils.ContextUtils;

// Click listener for ProfileEditFragment; kind selects the action.
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileEditFragment owner;

    public FragmentClickListener(ProfileEditFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                NavigationBundleAction action = new NavigationBundleAction(17);
                // The two integer arguments and the action code 17 are fixed values; kind is
                // final, so a given listener always takes the same branch.
                ContextUtils.navigateTo(owner, 2131362808, 2131361890, action);
                return;
            default:
                owner.setButtonsVisible(true);
        }
    }
}
