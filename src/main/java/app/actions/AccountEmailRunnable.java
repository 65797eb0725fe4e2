package app.actions;

import app.utils.ContextUtils;
import com.alvozo.R;
import com.alvozo.fragments.onboarding.AccountGetEmailFragment;

/**
 * Posted once the onboarding e-mail step's code request succeeded: the registration goes on to the
 * account-created screen, whose "get started" opens home.
 */
public final class AccountEmailRunnable implements Runnable {
   public final AccountGetEmailFragment fragment;

   public AccountEmailRunnable(AccountGetEmailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      ContextUtils.navigate(fragment, R.id.accountGetEmailFragment, R.id.action_accountGetEmailFragment_to_successCreateAccountFragment);
   }
}
