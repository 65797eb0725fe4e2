/*
 * Robolectric tests that drive onboarding screen by screen. They cover creating an account,
 * verifying an SMS code, setting a PIN, signing in, resetting a forgotten PIN, reading the terms,
 * choosing a store and picking a country dial code. Each test seeds the backend, starts the
 * program, then types and clicks on the activity held in the shared screen field, asserting the
 * navigation destination after each step. The helpers chain: createAccountUpToCode ends on the
 * code screen and verifyCodeAndSetPin continues from it. Validation messages are checked either as
 * toasts or by searching the view tree for snack bar text.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.alvozo.activity.OnBoardingActivity;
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

    /**
     * Sets the text directly on the view with this id in the current screen. No key events are
     * sent.
     */
    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types the SMS code into the code field's hidden input. */
    private void enterOtp(String code) {
        // A null code means the backend recorded no send for that phone. The test then fails here
        // with this message instead of failing later.
        assertNotNull("no code was sent", code);
        ViewGroup otp = screen.findViewById(R.id.otpView);
        // The whole code goes into each EditText child, which is the code view's hidden input.
        for (int i = 0; i < otp.getChildCount(); i++) {
            if (otp.getChildAt(i) instanceof EditText) ((EditText) otp.getChildAt(i)).setText(code);
        }
    }

    /** Messages the screen shows in its snack bars. */
    private java.util.List<String> shownMessages() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // A breadth-first walk from the decor view reaches every view in the window, wherever the
        // snack bar is attached.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            // Views are matched only by the Material library's snackbar_text id, so any TextView
            // with that id counts as a shown message.
            if (v.getId() == com.google.android.material.R.id.snackbar_text) texts.add(((TextView) v).getText().toString());
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        // The list is empty when no snack bar is shown. Callers pass this check to waitUntil as
        // the condition that the expected text is present.
        return texts;
    }

    /** The code typed into the code field's hidden input. */
    private String typedOtp() {
        ViewGroup otp = screen.findViewById(R.id.otpView);
        for (int i = 0; i < otp.getChildCount(); i++) {
            // Returns the text of the first EditText child, the hidden input. The method returns
            // null only when the code view has no such child.
            if (otp.getChildAt(i) instanceof EditText) return ((EditText) otp.getChildAt(i)).getText().toString();
        }
        return null;
    }

    /** Create account with this phone and names, up to the SMS code screen. */
    private void createAccountUpToCode(String phone) throws Exception {
        // A fresh start lands on create account, which the next line asserts before any typing.
        screen = startProgram();
        assertEquals("createAccountFragment", screenOf(screen));
        type(R.id.etFirstName, "Dana");
        type(R.id.etLastName, "Reyes");
        type(R.id.etMobileNumber, phone);
        ((android.widget.CompoundButton) screen.findViewById(R.id.cbTermsAccepted)).setChecked(true);
        click(R.id.btnCreateAccount);
        assertEquals("otpVerificationFragment", screenOf(screen));
    }

    /** On the SMS code screen: enters the code the stand-in sent to this phone, then sets this PIN. */
    private void verifyCodeAndSetPin(String phone, String pin) throws Exception {
        // The code is read back from the backend for this phone, so the test needs no fixed code.
        enterOtp(backend.lastOtp(phone));
        click(R.id.btnVerify);
        assertEquals("setNewPasswordFragment", screenOf(screen));
        // The same value goes into both fields, so the pair always matches. Whether it meets the
        // pattern depends on the pin the caller passes.
        type(R.id.etNewPassword, pin);
        type(R.id.etConfirmNewPassword, pin);
        click(R.id.btnSetPassword);
    }

    /**
     * Returns the primary navigation fragment of the first NavHostFragment found. It returns null
     * when the activity holds no NavHostFragment.
     */
    private Fragment shownFragment() {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) return f.getChildFragmentManager().getPrimaryNavigationFragment();
        }
        return null;
    }

    private void seedMember(String phone, String pin) {
        // The customer is tied to store 12, the store seeded just before. Compare
        // memberWithoutStoreChoosesOneBeforeHome, where a customer with no storeId is sent to the
        // store locator first.
        backend.seedStore(Map.of("id", 12, "storeName", "Main Street", "zipCode", "30301", "latitude", 33.75, "longitude", -84.39));
        backend.seedCustomer(Map.of("dialCode", "+1", "phone", phone, "pin", pin, "firstName", "Lee", "lastName", "Park", "storeId", 12));
    }

    /** Jobs 5, 7, 9, 11, 12, 13: create account → SMS code → PIN → last step → skip e-mail → home. */
    @Test
    public void createAccountWithPhoneCodeAndPin() throws Exception {
        // This path skips the e-mail step, so home is reached without any e-mail code being sent.
        createAccountUpToCode("5551234567");
        verifyCodeAndSetPin("5551234567", "Harbor2024x");
        assertEquals("accountLastStepFragment", screenOf(screen));
        // btnAlterPass moves from the last step to the e-mail screen.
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
        // The PIN 1111 differs from the seeded 2468, so sign-in stays put and the server's message
        // appears as a toast.
        type(R.id.etSignInPassword, "1111");
        click(R.id.btnSignIn);
        assertEquals("signInFragment", screenOf(screen));
        assertEquals("The phone number or PIN you entered is incorrect.", ShadowToast.getTextOfLatestToast());

        // Only the PIN is retyped. The phone field keeps its earlier value.
        type(R.id.etSignInPassword, "2468");
        click(R.id.btnSignIn);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    /** Jobs 8, 7, 9, 10: forgot PIN → SMS code → new PIN → reset done → onboarding restarts at sign-in → the new PIN works. */
    @Test
    public void forgotPin() throws Exception {
        seedMember("5550002222", "1357");
        screen = startProgram();
        // The footer link switches create account to sign-in. The forgot-PIN link there opens the
        // reset screen.
        click(R.id.tvFooterLink);
        click(R.id.tvForgotPassword);
        assertEquals("resetPasswordFragment", screenOf(screen));
        type(R.id.etMobileNumber, "5550002222");
        click(R.id.btnSendInstructions);
        assertEquals("otpVerificationFragment", screenOf(screen));
        // Reset uses the same code screen and new-PIN screen as account creation, so the shared
        // helper applies. Here the flow ends on the reset-success screen instead of the last step.
        verifyCodeAndSetPin("5550002222", "Meadow5150q");
        assertEquals("resetPasswordSuccessFragment", screenOf(screen));
        click(R.id.btnDone);
        // After Done, the activity is onboarding again, and this time it opens at sign-in instead
        // of create account.
        assertTrue(screen.getClass().getName(), screen instanceof OnBoardingActivity);
        assertEquals("signInFragment", screenOf(screen));

        type(R.id.etMobileNumber, "5550002222");
        // Signing in with the new PIN shows that the reset replaced the seeded 1357 on the
        // backend.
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
        // The terms text carries ClickableSpans. The first one is the terms-of-service link
        // clicked below.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) terms.getText()).getSpans(0, terms.getText().length(), android.text.style.ClickableSpan.class);
        // Idling the main looper for one second runs the tasks queued up to that time before the
        // span is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        links[0].onClick(terms); // "Terms of Service"
        screen = follow(screen);
        assertEquals("termsAndConditionsFragment", screenOf(screen));
        android.webkit.WebView web = screen.findViewById(R.id.webView);
        // The shadow keeps the last loadDataWithBaseURL call. A null here means the page HTML
        // never reached the web view.
        String shown = shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertNotNull("the page was not loaded", shown);
        // Only the seeded paragraph text is checked, so any HTML the screen wraps around it does
        // not matter.
        assertTrue(shown, shown.contains("Points never expire."));
    }

    /** Job 15: a guest picks a store from the list and continues to home, where the store strip names it. */
    @Test
    public void guestChoosesStoreAndGoesHome() throws Exception {
        backend.seedStore(STORE);
        screen = startProgram();
        // The header link is the guest's way into the store locator.
        click(R.id.tvHeaderLink);
        assertEquals("storeLocatorFragment", screenOf(screen));
        RecyclerView list = screen.findViewById(R.id.rvStoreList);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 1080 by 1920 so that its first row exists
        // as a child view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        // ok_button confirms the chosen store, which leads to home.
        click(R.id.ok_button);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
        assertTrue(store().isGuest());
        String strip = ((TextView) screen.findViewById(R.id.tvStoreName)).getText().toString();
        // The strip must begin with the store name, a bullet, and then the address.
        assertTrue(strip, strip.startsWith("Main Street • 1 Main St"));
    }

    /** Job 16: the dial code opens the country picker; searching narrows the list; a pick sets the dial code. */
    @Test
    public void countryPickerSearchSetsDialCode() throws Exception {
        screen = startProgram();
        click(R.id.tvDialCode);
        // The picker is searched for among the fragments of the manager that holds the shown
        // fragment. If there is more than one sheet, the last one wins.
        CountryPickerBottomSheet sheet = null;
        for (Fragment f : shownFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof CountryPickerBottomSheet) sheet = (CountryPickerBottomSheet) f;
        }
        assertNotNull("country picker not shown", sheet);
        View root = sheet.requireView();
        ((SearchView) root.findViewById(R.id.searchView)).setQuery("Mexico", false);
        // The half-second real-time pause comes before follow, giving the search time to narrow
        // the list.
        Thread.sleep(500);
        screen = follow(screen);
        RecyclerView list = root.findViewById(R.id.countryRecyclerView);
        // Searching "Mexico" must leave exactly one country. Picking it sets the dial code to +52.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        assertEquals("+52", ((TextView) screen.findViewById(R.id.tvDialCode)).getText().toString());
    }

    /** Jobs 11, 12, 13: a member's last step shows the member text; an e-mail is sent its code, then account created → home. */
    @Test
    public void addEmailThenAccountCreatedThenHome() throws Exception {
        createAccountUpToCode("5551230000");
        verifyCodeAndSetPin("5551230000", "Harbor2024x");
        assertEquals("accountLastStepFragment", screenOf(screen));
        // On the last step a member sees the subtitle text while the title stays gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvMessageSubtitle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvMessageTitle).getVisibility());
        click(R.id.btnAlterPass);

        type(R.id.etEmailAddress, "dana@example.com");
        click(R.id.btnNext);
        // The backend must hold a code for the e-mail address, which shows that the e-mail step
        // sent one before moving on.
        assertNotNull("no e-mail code was sent", backend.lastOtp("dana@example.com"));
        assertEquals("successCreateAccountFragment", screenOf(screen));
        click(R.id.btnGetStarted);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
    }

    /** Job 7 rules: a wrong code, then an expired one, each show the server's message and clear the box. */
    @Test
    public void wrongOrExpiredCodeShowsServerMessageAndClearsBox() throws Exception {
        createAccountUpToCode("5551231111");
        String right = backend.lastOtp("5551231111");
        // Picks a code certain to differ from the real one. That is 000000, unless 000000 is the
        // real code, in which case it is 111111.
        enterOtp(right.equals("000000") ? "111111" : "000000");
        click(R.id.btnVerify);
        assertEquals("otpVerificationFragment", screenOf(screen));
        assertEquals("The code you entered is incorrect.", ShadowToast.getTextOfLatestToast());
        // A refused code clears the box, so the typed text reads back empty.
        assertEquals("", typedOtp());

        // With a time-to-live of 0 seconds, the code that the resend below records is already past
        // its lifetime.
        backend.seed(Map.of("config", Map.of("otpTtlSeconds", 0)));
        click(R.id.txtResendCode);
        // The 5 ms pause puts the verify strictly after the send time, so the zero-second lifetime
        // has passed.
        Thread.sleep(5);
        enterOtp(backend.lastOtp("5551231111"));
        click(R.id.btnVerify);
        assertEquals("otpVerificationFragment", screenOf(screen));
        assertEquals("This code has expired. Please request a new one.", ShadowToast.getTextOfLatestToast());
        assertEquals("", typedOtp());
    }

    /** Job 9 rules: the new PIN must match its confirmation and meet the pattern (10–24, digit, lower, upper). */
    @Test
    public void newPinMustMatchAndMeetThePattern() throws Exception {
        createAccountUpToCode("5551232222");
        enterOtp(backend.lastOtp("5551232222"));
        click(R.id.btnVerify);
        assertEquals("setNewPasswordFragment", screenOf(screen));

        // The two entries differ only in their last letter. Both meet the pattern, so only the
        // mismatch message is expected.
        type(R.id.etNewPassword, "Harbor2024x");
        type(R.id.etConfirmNewPassword, "Harbor2024y");
        click(R.id.btnSetPassword);
        waitUntil("message shown", () -> shownMessages().contains(screen.getString(R.string.password_change_confirm_password_not_match)));

        // Harb24x matches its confirmation and has a digit, a lower-case letter and an upper-case
        // letter. At 7 characters it is under the minimum of 10, so only the pattern message
        // applies.
        type(R.id.etNewPassword, "Harb24x");
        type(R.id.etConfirmNewPassword, "Harb24x");
        click(R.id.btnSetPassword);
        waitUntil("message shown", () -> shownMessages().contains(screen.getString(R.string.create_msg_password_invalid)));
        // Neither refusal navigates away from the new-PIN screen.
        assertEquals("setNewPasswordFragment", screenOf(screen));
    }

    /** Jobs 5, 6, 8 rule: an empty phone field is refused on create account, sign in and forgot PIN. */
    @Test
    public void emptyPhoneFieldIsRefused() throws Exception {
        screen = startProgram();
        // Names and terms are filled in but the phone field stays empty, so only the phone check
        // can refuse.
        type(R.id.etFirstName, "Dana");
        type(R.id.etLastName, "Reyes");
        ((android.widget.CompoundButton) screen.findViewById(R.id.cbTermsAccepted)).setChecked(true);
        click(R.id.btnCreateAccount);
        assertEquals("createAccountFragment", screenOf(screen));
        waitUntil("message shown", () -> shownMessages().contains(screen.getString(R.string.details_mobile_number_invalid_validation_msg_dynamic)));

        // The footer link goes to sign-in, where only the PIN is typed and the phone field is left
        // empty.
        click(R.id.tvFooterLink);
        type(R.id.etSignInPassword, "2468");
        click(R.id.btnSignIn);
        assertEquals("signInFragment", screenOf(screen));
        waitUntil("message shown", () -> shownMessages().contains(screen.getString(R.string.details_mobile_number_invalid_validation_msg_dynamic)));

        click(R.id.tvForgotPassword);
        click(R.id.btnSendInstructions);
        assertEquals("resetPasswordFragment", screenOf(screen));
        // Forgot PIN shows a different message string for an empty phone than the other two
        // screens.
        waitUntil("message shown", () -> shownMessages().contains(screen.getString(R.string.error_invalid_phone)));
        // No code is recorded for the bare dial code, so the refused reset never sent one.
        assertEquals(null, backend.lastOtp("+1"));
    }

    /** Job 15 rule: a member without a store is sent to choose one (set_preferred_store) before home; a guest registers as a guest. */
    @Test
    public void memberWithoutStoreChoosesOneBeforeHome() throws Exception {
        backend.seedStore(STORE);
        // This customer has no storeId, which sends sign-in to the store locator before home.
        backend.seedCustomer(Map.of("dialCode", "+1", "phone", "5550004444", "pin", "2468", "firstName", "Lee"));
        screen = startProgram();
        click(R.id.tvFooterLink);
        type(R.id.etMobileNumber, "5550004444");
        type(R.id.etSignInPassword, "2468");
        click(R.id.btnSignIn);
        assertEquals("storeLocatorFragment", screenOf(screen));
        RecyclerView list = screen.findViewById(R.id.rvStoreList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        click(R.id.ok_button);
        assertTrue(screen.getClass().getName(), screen instanceof HomeActivity);
        // The chosen store, 12, must be saved on the backend as this customer's store, and the
        // user stays a member instead of becoming a guest.
        assertEquals(Long.valueOf(12), backend.storeIdOf("5550004444"));
        assertFalse(store().isGuest());
    }
}
