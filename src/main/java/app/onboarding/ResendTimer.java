/*
 * Counts down the resend cooldown on a verification screen, ticking once a second: kind 0 drives
 * an OTPVerificationFragment and any other kind drives a ProfileVerificationFragment. Each tick
 * marks the fragment's timer as running, stores the remaining milliseconds on it, makes the resend
 * button unclickable and shows the seconds left in its text. onFinish clears the running flag,
 * makes the button clickable again and restores its colour and text from resources. The fragment
 * is held as a BaseFragment, so kind must match the real fragment type or the casts throw
 * ClassCastException.
 */
package app.onboarding;

import android.os.CountDownTimer;

import app.base.BaseFragment;
import com.alvozo.fragments.onboarding.OTPVerificationFragment;
import com.alvozo.fragments.profile.ProfileVerificationFragment;

import java.util.Locale;

public final class ResendTimer extends CountDownTimer {
                public final int kind;
                public final BaseFragment fragment;

                public ResendTimer(long millisInFuture, BaseFragment fragment, int kind) {
                    // 1000L is the tick interval in milliseconds, so onTick fires about once a
                    // second until millisInFuture runs out.
                    super(millisInFuture, 1000L);
                    this.kind = kind;
                    this.fragment = fragment;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    switch (kind) {
            case 0: { OTPVerificationFragment f=(OTPVerificationFragment)fragment;
                                    f.timerRunning = true;
                                    // The fragment keeps the remaining time; the timer only writes
                                    // it.
                                    f.timeoutMillis = millisUntilFinished;
                                    f.getBinding().resendButton.setClickable(false);
                                    // The cast to int happens before %, so only whole seconds are
                                    // used; e.g. 45300 ms gives 45, and 45 % 120 is 45.
                                    int seconds = (int) (millisUntilFinished / 1000) % 120;
                                    // %02d pads to two digits, so 7 seconds becomes "07" and the
                                    // text reads "Resend OTP in 00:07".
                                    String sec = String.format(Locale.getDefault(), "%02d", seconds);
                                    // Countdown colour; onFinish switches to a different colour
                                    // resource.
                                    f.getBinding().resendButton.setTextColor(f.requireContext().getColor(2131099747));
                                    f.getBinding().resendButton.setText("Resend OTP in 00:" + sec); break; }
            // Same steps as kind 0, but the remaining time goes to remainingMillis.
            default: { ProfileVerificationFragment f=(ProfileVerificationFragment)fragment;
                                    f.timerRunning = true;
                                    f.remainingMillis = millisUntilFinished;
                                    f.getBinding().resendButton.setClickable(false);
                                    int seconds = (int) (millisUntilFinished / 1000) % 120;
                                    String sec = String.format(Locale.getDefault(), "%02d", seconds);
                                    f.getBinding().resendButton.setTextColor(f.requireContext().getColor(2131099747));
                                    f.getBinding().resendButton.setText("Resend OTP in 00:" + sec); break; }
        }
                }

                @Override
                public void onFinish() {
                    switch (kind) {
            case 0: { OTPVerificationFragment f=(OTPVerificationFragment)fragment;
                                    // Only the running flag is cleared; the last stored remaining
                                    // time stays on the fragment.
                                    f.timerRunning = false;
                                    f.getBinding().resendButton.setClickable(true);
                                    f.getBinding().resendButton.setTextColor(f.requireContext().getColor(2131099756));
                                    // The countdown text is replaced by a string resource when the
                                    // timer ends.
                                    f.getBinding().resendButton.setText(f.getString(2132017813)); break; }
            default: { ProfileVerificationFragment f=(ProfileVerificationFragment)fragment;
                                    f.timerRunning = false;
                                    f.getBinding().resendButton.setClickable(true);
                                    f.getBinding().resendButton.setTextColor(f.requireContext().getColor(2131099756));
                                    f.getBinding().resendButton.setText(f.getString(2132017813)); break; }
        }
                }
            }
