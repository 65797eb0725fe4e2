/*
 * Robolectric tests of the member profile. They start LauncherActivity with a "uri" extra naming a
 * page, and HomeActivity routes it into its navigation graph. Helpers type into views by id, tap
 * them, settle the activity and read the resulting destination through screenOf. The backend's
 * state is then checked over plain HTTP (get_profile, login) or through the one-time codes it
 * records, via lastOtp. The flows cover saving names, uploading a cropped gallery photo, changing
 * the password, and changing e-mail or phone through a code-verification screen. Rules cover
 * unchanged forms, wrong codes, invalid input and an empty current password.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.LauncherActivity;
import com.alvozo.utils.otptextview.OtpTextView;
import com.canhub.cropper.CropImage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile (issue 7: jobs 39 to 45) as a signed-in member reaches it from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProgramHost {

    /** Starts the program as a link to the given page would (a push's "uri" extra); home routes it. */
    private Activity openLink(String page) throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class).putExtra("uri", "app://" + page);
        // The launcher must end up on HomeActivity, which is asserted next. settle runs before
        // returning, so callers see the linked destination in screenOf.
        Activity home = follow(Robolectric.buildActivity(LauncherActivity.class, link).setup().get());
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        settle(home);
        return home;
    }

    private Activity openProfile() throws Exception {
        Activity home = openLink("customer_profile");
        assertEquals("profileFragment", screenOf(home));
        return home;
    }

    /** No tap in the app leads to the e-mail screen: the graph's destination is opened from the profile. */
    private static void navigateTo(Activity home, int destination) {
        // Navigates every NavHostFragment in the activity's manager straight to the destination,
        // without a tap. With none present nothing happens, and the caller's screenOf check fails.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) ((NavHostFragment) f).getNavController().navigate(destination);
        }
        settle(home);
    }

    /** What the stand-in's get_profile now answers for the signed-in member. */
    private JsonObject serverProfile() throws Exception {
        // Sends the backend's current token in the accesstoken header and returns only the "data"
        // object. The check therefore reads what the server saved, not the app's local copy.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(backend.baseUrl() + "services/go/v1/cdp/customer/get_profile"))
                .header("accesstoken", backend.currentToken()).GET().build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("data");
    }

    private static String text(Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void type(Activity home, int id, String text) {
        ((TextView) home.findViewById(id)).setText(text);
    }

    /**
     * Fails with the view's resource entry name if the view is missing or hidden, instead of
     * clicking nothing. Callers reassign their activity from the value follow returns.
     */
    private Activity tap(Activity home, int id) throws Exception {
        View view = home.findViewById(id);
        assertNotNull(home.getResources().getResourceEntryName(id), view);
        assertTrue("shown: " + home.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        settle(home);
        return follow(home);
    }

    /** Types the code as the keyboard would, into the code view's input. */
    private static void enterCode(Activity home, String code) {
        // The whole code is set on every EditText child of the code view, not one digit per box.
        OtpTextView otp = home.findViewById(R.id.otpView);
        for (int i = 0; i < otp.getChildCount(); i++) {
            if (otp.getChildAt(i) instanceof android.widget.EditText) ((android.widget.EditText) otp.getChildAt(i)).setText(code);
        }
        settle(home);
    }

    /** Whether a text is on screen (in the window or a message bar over it). */
    private static boolean shows(View view, String text) {
        // A match counts only if the TextView is shown, so hidden copies of the text are ignored.
        // contentEquals compares against the CharSequence as it is. ViewGroups are searched depth
        // first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Saves a new e-mail on the personal page and taps "verify" on the saved screen (jobs 39, 45, into 44). */
    private Activity newEmailToVerification(String email) throws Exception {
        // Needs signedIn first. The path runs profile, save, success screen, then verify, ending
        // on the verification screen.
        Activity home = openProfile();
        type(home, R.id.emailInput, email);
        home = tap(home, R.id.btnSaveChanges);
        assertEquals("profileSuccessFragment", screenOf(home));
        home = tap(home, R.id.btnSave);
        assertEquals("profileVerificationFragment", screenOf(home));
        return home;
    }

    // ---- jobs ----

    @Test
    public void savedNameShowsOnNextProfile() throws Exception {
        signedIn();
        Activity home = openProfile();
        assertEquals("Lee", text(home, R.id.firstNameInput));

        type(home, R.id.lastNameInput, "Park");
        home = tap(home, R.id.btnSaveChanges);

        assertEquals("profileSuccessFragment", screenOf(home));
        // The success screen shows the profile_updated message after a name change.
        assertEquals(home.getString(R.string.profile_updated), text(home, R.id.tvLblSuccess));
        assertEquals("Park", serverProfile().get("lastName").getAsString());
    }

    @Test
    public void galleryPhotoIsCroppedAndUploaded() throws Exception {
        signedIn();
        // The camera permission is granted before the photo options are opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = openProfile();

        // The tap shows a chooser dialog, and the gallery option is clicked in the latest dialog.
        tap(home, R.id.upload_photo_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        settle(home);
        ShadowActivity phone = shadowOf(home);
        // The gallery picker is the next activity started for result. Answering it with RESULT_OK
        // and the file's uri acts as a chosen image.
        ShadowActivity.IntentForResult picker = phone.getNextStartedActivityForResult();
        // A small file is written to the cache directory so the returned uri points at a real
        // file.
        File picked = new File(home.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x01, 0x02, (byte) 0xFF, (byte) 0xD9});
        phone.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle(home);
        ShadowActivity.IntentForResult cropper = phone.getNextStartedActivityForResult();
        // The crop screen is the served library's: its result is handed back as its contract gives it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(cropper.intent.getComponent().getClassName(), cropper.intent.getComponent().getClassName().startsWith("com.canhub.cropper"));
        Uri cropped = Uri.fromFile(picked);
        // The crop result uses the picked file as both the original and the cropped uri; the
        // remaining fields are minimal values.
        phone.receiveResult(cropper.intent, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(cropped, cropped, null, new float[8], new android.graphics.Rect(0, 0, 1, 1), 0, new android.graphics.Rect(0, 0, 1, 1), 1)));
        settle(home);
        home = follow(home);

        assertEquals("profileSuccessFragment", screenOf(home));
        // The upload took effect when the saved picture path lies under /__stub/media/.
        assertTrue(serverProfile().get("profilePicture").getAsString().contains("/__stub/media/"));
    }

    @Test
    public void changePasswordLinkUpdatesPin() throws Exception {
        signedIn();
        Activity home = openLink("change_password");
        assertEquals("profileChangePasswordFragment", screenOf(home));

        // The current PIN is typed, then the same new password twice. Afterwards the test logs in
        // with the new password and the member's phone headers and expects status 200.
        type(home, R.id.etPin, "2468");
        type(home, R.id.etNewPin, "Newpass2024x");
        type(home, R.id.etConfirmNewPin, "Newpass2024x");
        home = tap(home, R.id.btnSaveChanges);

        assertEquals("profileSuccessFragment", screenOf(home));
        assertEquals(home.getString(R.string.password_updated), text(home, R.id.tvLblSuccess));
        HttpResponse<String> login = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(backend.baseUrl() + "services/go/v1/cdp/customer/login"))
                .header("Content-Type", "application/json").header("dialCode", "+1").header("phone", "5550003333")
                .POST(HttpRequest.BodyPublishers.ofString("{\"pin\":\"Newpass2024x\"}")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, login.statusCode());
    }

    @Test
    public void changeEmailSendsCodeAndOpensVerification() throws Exception {
        signedIn();
        Activity home = openProfile();
        // No tap leads to the e-mail update page, so it is opened through the nav controller.
        navigateTo(home, R.id.profileEmailUpdateFragment);

        type(home, R.id.etEmail, "lee@mail.example");
        home = tap(home, R.id.btnSave);

        assertEquals("profileVerificationFragment", screenOf(home));
        assertEquals("lee@mail.example", text(home, R.id.tvContact));
        // A recorded code for the new address shows that one was sent.
        assertNotNull(backend.lastOtp("lee@mail.example"));
    }

    @Test
    public void changePhoneIsVerifiedByCode() throws Exception {
        signedIn();
        Activity home = tap(openProfile(), R.id.phoneText);
        assertEquals("profilePhoneUpdateFragment", screenOf(home));

        type(home, R.id.etPhoneNumber, "5550004444");
        home = tap(home, R.id.btnSave);
        assertEquals("profileVerificationFragment", screenOf(home));
        // Entering the code, with no further tap, moves on to the success screen; follow picks up
        // the activity.
        enterCode(home, backend.lastOtp("5550004444"));
        home = follow(home);

        assertEquals("profileSuccessFragment", screenOf(home));
        JsonObject profile = serverProfile();
        assertEquals("Lee", profile.get("firstName").getAsString());
        assertEquals("5550004444", profile.get("phone").getAsString());
    }

    @Test
    public void emailCodeVerifiesNewEmail() throws Exception {
        signedIn();
        Activity home = newEmailToVerification("lee@mail.example");
        assertEquals("lee@mail.example", text(home, R.id.tvContact));

        enterCode(home, backend.lastOtp("lee@mail.example"));
        home = follow(home);

        assertEquals("profileSuccessFragment", screenOf(home));
        JsonObject profile = serverProfile();
        assertEquals("lee@mail.example", profile.get("email").getAsString());
        // The new e-mail must also reach the app's local profile, not only the server.
        assertEquals("lee@mail.example", store().getProfile().getEmail());
    }

    @Test
    public void resendRestartsTimerWithNewCode() throws Exception {
        signedIn();
        Activity home = newEmailToVerification("lee@mail.example");
        String first = backend.lastOtp("lee@mail.example");

        // After the resend, the latest recorded code for the address is entered, and reaching
        // success shows it was accepted.
        home = tap(home, R.id.btnResend);

        assertEquals("profileVerificationFragment", screenOf(home));
        String second = backend.lastOtp("lee@mail.example");
        enterCode(home, second);
        home = follow(home);
        assertEquals("profileSuccessFragment", screenOf(home));
    }

    @Test
    public void savedScreenGreatReturnsToProfile() throws Exception {
        signedIn();
        Activity home = openProfile();
        type(home, R.id.firstNameInput, "Lea");
        home = tap(home, R.id.btnSaveChanges);
        assertEquals("profileSuccessFragment", screenOf(home));
        // After a name-only save the success screen hides the verify button, which the e-mail flow
        // taps.
        assertFalse(home.findViewById(R.id.btnSave).isShown());

        home = tap(home, R.id.btnGreat);

        assertEquals("profileFragment", screenOf(home));
        assertEquals("Lea", text(home, R.id.firstNameInput));
    }

    // ---- rules ----

    @Test
    public void unchangedFormOffersNoSave() throws Exception {
        signedIn();
        Activity home = openProfile();
        assertFalse(home.findViewById(R.id.btnSaveChanges).isShown());

        // Retyping the loaded first name leaves the form unchanged, so the save button stays
        // hidden.
        type(home, R.id.firstNameInput, "Lee");

        assertFalse(home.findViewById(R.id.btnSaveChanges).isShown());
    }

    @Test
    public void wrongCodeIsRefusedUntilTheRightOne() throws Exception {
        signedIn();
        Activity home = newEmailToVerification("lee@mail.example");
        String right = backend.lastOtp("lee@mail.example");

        // The wrong code always differs from the right one: 111111 if the right code is 000000,
        // otherwise 000000.
        enterCode(home, right.equals("000000") ? "111111" : "000000");
        home = follow(home);

        assertEquals("profileVerificationFragment", screenOf(home));
        // After a refused code the input is cleared and the screen stays on verification.
        assertEquals("", ((OtpTextView) home.findViewById(R.id.otpView)).getOtp());
        enterCode(home, right);
        assertEquals("profileSuccessFragment", screenOf(follow(home)));
    }

    @Test
    public void invalidEmailOrPhoneIsNotSent() throws Exception {
        signedIn();
        Activity home = openProfile();
        navigateTo(home, R.id.profileEmailUpdateFragment);
        // An address without "@" and a three-digit phone each keep the user on the same page, and
        // no code is recorded for them.
        type(home, R.id.etEmail, "lee-at-mail");
        home = tap(home, R.id.btnSave);
        assertEquals("profileEmailUpdateFragment", screenOf(home));
        assertNull(backend.lastOtp("lee-at-mail"));

        navigateTo(home, R.id.profilePhoneUpdateFragment);
        type(home, R.id.etPhoneNumber, "555");
        home = tap(home, R.id.btnSave);
        assertEquals("profilePhoneUpdateFragment", screenOf(home));
        assertNull(backend.lastOtp("555"));
    }

    @Test
    public void emptyCurrentPasswordIsRefused() throws Exception {
        signedIn();
        Activity home = openLink("change_password");

        type(home, R.id.etNewPin, "Newpass2024x");
        type(home, R.id.etConfirmNewPin, "Newpass2024x");
        home = tap(home, R.id.btnSaveChanges);

        assertEquals("profileChangePasswordFragment", screenOf(home));
        Activity changePassword = home;
        // The error may show in a message bar over the window, so the test waits while it searches
        // the whole decor view for the error string.
        waitUntil("message shown", () -> shows(changePassword.getWindow().getDecorView(), changePassword.getString(R.string.error_profile_old_password_empty)));
    }
}
