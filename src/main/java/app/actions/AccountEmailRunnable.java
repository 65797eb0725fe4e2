package app.actions;

import timber.log.Timber;

/**
 * Posted once the onboarding e-mail was saved; it records that step in the log. Stateless: use
 * INSTANCE rather than new.
 */
public final class AccountEmailRunnable implements Runnable {
   public static final AccountEmailRunnable INSTANCE = new AccountEmailRunnable();

   @Override
   public final void run() {
      Timber.d("Account e-mail saved");
   }
}
