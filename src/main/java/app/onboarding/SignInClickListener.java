/*
 * Click handler for SignInFragment. Both branches call ContextUtils.navigate with the same two
 * ids: kind 0 passes NavigationBundleAction(9), and any other kind passes
 * NavigationBundleAction(8).
 */
package app.onboarding;

import android.view.View;

import app.clicks.NavigationBundleAction;
import app.utils.ContextUtils;
import com.alvozo.fragments.onboarding.SignInFragment;

public final class SignInClickListener implements View.OnClickListener {
    public final int kind;
    public final SignInFragment fragment;

    public SignInClickListener(SignInFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

                @Override
                public void onClick(View v) {
                    // Every kind except 0 falls to the default branch, so values beyond 1 act like
                    // 1.
                    switch (kind) {
            case 0: { ContextUtils.navigate(fragment, 2131362929, 2131361929, new NavigationBundleAction(9)); break; }
            default: { ContextUtils.navigate(fragment, 2131362929, 2131361929, new NavigationBundleAction(8)); break; }
        }
                }
            }
