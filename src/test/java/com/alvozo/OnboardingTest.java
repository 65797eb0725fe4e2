package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alvozo.activity.HomeActivity;
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Onboarding (issue 3, jobs 5–16) as a new user meets it from LauncherActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends ProgramHost {

    private Activity screen;

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view as a user would (a second apart: the screens ignore double taps) and follows what it starts. */
    private void click(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        screen = follow(screen);
    }

    private void click(int id) throws Exception {
        View view = screen.findViewById(id);
        assertNotNull(screen.getResources().getResourceEntryName(id) + " on " + screenOf(screen), view);
        click(view);
    }

    /** Types the SMS code into the code field's hidden input. */
    private void enterOtp(String code) {
        assertNotNull("no code was sent", code);
        ViewGroup otp = screen.findViewById(R.id.otpView);
        for (int i = 0; i < otp.getChildCount(); i++) {
            if (otp.getChildAt(i) instanceof EditText) ((EditText) otp.getChildAt(i)).setText(code);
        }
    }

    private Fragment shownFragment() {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) return f.getChildFragmentManager().getPrimaryNavigationFragment();
        }
        return null;
    }

    private void seedMember(String phone, String pin) {
        backend.seedStore(Map.of("id", 12, "storeName", "Main Street", "zipCode", "30301", "latitude", 33.75, "longitude", -84.39));
        backend.seedCustomer(Map.of("dialCode", "+1", "phone", phone, "pin", pin, "firstName", "Lee", "lastName", "Park", "storeId", 12));
    }

    /** Jobs 5, 7, 9, 11, 12, 13: create account → SMS code → PIN → last step → skip e-mail → home. */
    @Test
    public void createAccountWithPhoneCodeAndPin() throws Exception {
        screen = startProgram();
        assertEquals("createAccountFragment", screenOf(screen));
        type(R.id.etFirstName, "Dana");
        type(R.id.etLastName, "Reyes");
        type(R.id.etMobileNumber, "5551234567");
        ((android.widget.CompoundButton) screen.findViewById(R.id.cbTermsAccepted)).setChecked(true);
        click(R.id.btnCreateAccount);
        assertEquals("otpVerificationFragment", screenOf(screen));

        enterOtp(backend.lastOtp("5551234567"));
        click(R.id.btnVerify);
        assertEquals("setNewPasswordFragment", screenOf(screen));

        type(R.id.etNewPassword, "Harbor2024x");
        type(R.id.etConfirmNewPassword, "Harbor2024x");
        click(R.id.btnSetPassword);
        assertEquals("accountLastStepFragment", screenOf(screen));
        click(R.id.btnAlterPass);
        assertEquals("accountGetEmailFragment", screenOf(screen));
        click(R.id.skip);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    /** Job 6: a wrong PIN shows the server's message; the right one signs in and goes home. */
    @Test
    public void signInWithPhoneAndPin() throws Exception {
        seedMember("5550001111", "2468");
        screen = startProgram();
        click(R.id.tvFooterLink);
        assertEquals("signInFragment", screenOf(screen));
        type(R.id.etMobileNumber, "5550001111");
        type(R.id.etSignInPassword, "1111");
        click(R.id.btnSignIn);
        assertEquals("signInFragment", screenOf(screen));
        assertEquals("The phone number or PIN you entered is incorrect.", ShadowToast.getTextOfLatestToast());

        type(R.id.etSignInPassword, "2468");
        click(R.id.btnSignIn);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    /** Jobs 8, 7, 9, 10: forgot PIN → SMS code → new PIN → done. */
    @Test
    public void forgotPin() throws Exception {
        seedMember("5550002222", "1357");
        screen = startProgram();
        click(R.id.tvFooterLink);
        click(R.id.tvForgotPassword);
        assertEquals("resetPasswordFragment", screenOf(screen));
        type(R.id.etMobileNumber, "5550002222");
        click(R.id.btnSendInstructions);
        assertEquals("otpVerificationFragment", screenOf(screen));
        enterOtp(backend.lastOtp("5550002222"));
        click(R.id.btnVerify);
        assertEquals("setNewPasswordFragment", screenOf(screen));
        type(R.id.etNewPassword, "Meadow5150q");
        type(R.id.etConfirmNewPassword, "Meadow5150q");
        click(R.id.btnSetPassword);
        assertEquals("signInFragment", screenOf(screen));

        type(R.id.etMobileNumber, "5550002222");
        type(R.id.etSignInPassword, "Meadow5150q");
        click(R.id.btnSignIn);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    /** Job 14: the terms link on sign-in opens the server's terms page in a web view. */
    @Test
    public void termsPageShowsTheServersText() throws Exception {
        backend.seedPage("terms-condition", Map.of("type", "html", "title", "Terms", "content", "<p>Points never expire.</p>"));
        screen = startProgram();
        click(R.id.tvFooterLink);
        TextView terms = screen.findViewById(R.id.tvTermsAndCondition);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) terms.getText()).getSpans(0, terms.getText().length(), android.text.style.ClickableSpan.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        links[0].onClick(terms); // "Terms of Service"
        screen = follow(screen);
        assertEquals("termsAndConditionsFragment", screenOf(screen));
        android.webkit.WebView web = screen.findViewById(R.id.webView);
        String shown = shadowOf(web).getLastLoadData() == null ? null : shadowOf(web).getLastLoadData().data;
        assertNotNull("the page was not loaded", shown);
        assertTrue(shown, shown.contains("Points never expire."));
    }

    /** Job 15: a guest picks a store from the list and continues to home. */
    @Test
    public void guestChoosesStoreAndGoesHome() throws Exception {
        backend.seedStore(Map.of("id", 12, "storeName", "Main Street", "zipCode", "30301", "latitude", 33.75, "longitude", -84.39));
        screen = startProgram();
        click(R.id.tvHeaderLink);
        assertEquals("storeLocatorFragment", screenOf(screen));
        RecyclerView list = screen.findViewById(R.id.rvStoreList);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        click(R.id.ok_button);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    /** Job 16: the dial code opens the country picker; searching narrows the list; a pick sets the dial code. */
    @Test
    public void countryPickerSearchSetsDialCode() throws Exception {
        screen = startProgram();
        click(R.id.tvDialCode);
        CountryPickerBottomSheet sheet = null;
        for (Fragment f : shownFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof CountryPickerBottomSheet) sheet = (CountryPickerBottomSheet) f;
        }
        assertNotNull("country picker not shown", sheet);
        View root = sheet.requireView();
        ((SearchView) root.findViewById(R.id.searchView)).setQuery("Mexico", false);
        Thread.sleep(500);
        screen = follow(screen);
        RecyclerView list = root.findViewById(R.id.countryRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        assertEquals("+52", ((TextView) screen.findViewById(R.id.tvDialCode)).getText().toString());
    }
}
