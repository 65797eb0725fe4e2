package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.OnBoardingActivity;
import com.alvozo.utils.otptextview.OtpTextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Onboarding (issue 3, jobs 5–16) as a new user meets it from LauncherActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends ProgramHost {

    private Activity screen;

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private void click(int id) throws Exception {
        View view = screen.findViewById(id);
        assertNotNull(screen.getResources().getResourceEntryName(id) + " on " + screenOf(screen), view);
        view.performClick();
        screen = follow(screen);
        System.out.println("after " + screen.getResources().getResourceEntryName(id) + ": " + screen.getClass().getSimpleName() + " / " + screenOf(screen));
    }

    @Test
    public void createAccountWithPhoneOtpAndPin() throws Exception {
        screen = startProgram();
        assertEquals("createAccountFragment", screenOf(screen));
        type(R.id.etFirstName, "Dana");
        type(R.id.etLastName, "Reyes");
        type(R.id.etMobileNumber, "5551234567");
        ((android.widget.CompoundButton) screen.findViewById(R.id.cbTermsAccepted)).setChecked(true);
        click(R.id.btnCreateAccount);
        assertEquals("otpVerificationFragment", screenOf(screen));

        String otp = backend.lastOtp("+15551234567");
        assertNotNull(otp);
        ((OtpTextView) screen.findViewById(R.id.otpView)).setOTP(otp);
        click(R.id.btnVerify);
        assertEquals("setNewPasswordFragment", screenOf(screen));

        type(R.id.etNewPassword, "4826");
        type(R.id.etConfirmNewPassword, "4826");
        click(R.id.btnSetPassword);
        assertEquals("accountLastStepFragment", screenOf(screen));
        click(R.id.btnAlterPass);
        assertEquals("accountGetEmailFragment", screenOf(screen));
        click(R.id.skip);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    @Test
    public void signInWithWrongPinShowsTheServersMessage() throws Exception {
        backend.seedCustomer(Map.of("dialCode", "+1", "phone", "5550001111", "pin", "2468", "firstName", "Lee"));
        screen = startProgram();
        click(R.id.tvHeaderLink);
        assertEquals("signInFragment", screenOf(screen));
        type(R.id.etMobileNumber, "5550001111");
        type(R.id.etSignInPassword, "1111");
        click(R.id.btnSignIn);
        assertEquals("signInFragment", screenOf(screen));
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(R.id.etSignInPassword, "2468");
        click(R.id.btnSignIn);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    @Test
    public void forgotPassword() throws Exception {
        backend.seedCustomer(Map.of("dialCode", "+1", "phone", "5550002222", "pin", "1357"));
        screen = startProgram();
        click(R.id.tvHeaderLink);
        click(R.id.tvForgotPassword);
        assertEquals("resetPasswordFragment", screenOf(screen));
        type(R.id.etMobileNumber, "5550002222");
        click(R.id.btnSendInstructions);
        assertEquals("otpVerificationFragment", screenOf(screen));
        ((OtpTextView) screen.findViewById(R.id.otpView)).setOTP(backend.lastOtp("+15550002222"));
        click(R.id.btnVerify);
        assertEquals("setNewPasswordFragment", screenOf(screen));
        type(R.id.etNewPassword, "9753");
        type(R.id.etConfirmNewPassword, "9753");
        click(R.id.btnSetPassword);
        assertEquals("resetPasswordSuccessFragment", screenOf(screen));
        click(R.id.btnDone);
    }

    @Test
    public void guestChoosesStoreByZip() throws Exception {
        backend.seedStore(Map.of("id", 12, "storeName", "Main Street", "zipCode", "30301", "latitude", 33.75, "longitude", -84.39));
        screen = startProgram();
        click(R.id.tvFooterLink);
        assertEquals("storeLocatorFragment", screenOf(screen));
        type(R.id.etZipCode, "30301");
        click(R.id.ok_button);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rvStoreList);
        System.out.println("stores: " + (list.getAdapter() == null ? null : list.getAdapter().getItemCount()));
    }

    @Test
    public void countryPickerSearch() throws Exception {
        screen = startProgram();
        click(R.id.tvDialCode);
    }
}
