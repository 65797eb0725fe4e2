/*
 * Click handler for CreateAccountFragment. Both branches call ContextUtils.navigate with the same
 * two ids: kind 0 passes NavigationBundleAction(6), and any other kind passes
 * NavigationBundleAction(5).
 */
package app.onboarding;

import android.view.View;

import app.clicks.NavigationBundleAction;
import app.utils.ContextUtils;
import com.alvozo.fragments.onboarding.CreateAccountFragment;

public final class CreateAccountClickListener implements View.OnClickListener {
    public final int kind;
    public final CreateAccountFragment fragment;

    public CreateAccountClickListener(CreateAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

                @Override
                public void onClick(View v) {
                    // Every kind other than 0 takes the default branch, so kind 2 acts the same as
                    // kind 1.
                    switch (kind) {
            case 0: ContextUtils.navigate(fragment, 2131362354, 2131361870, new NavigationBundleAction(6)); break;
            default: ContextUtils.navigate(fragment, 2131362354, 2131361870, new NavigationBundleAction(5)); break;
        }
                }
            }
