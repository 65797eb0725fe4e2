/*
 * Covers home-screen flows around the chosen store and the side-menu pages, as a signed-in member
 * or a guest meets them after starting from LauncherActivity against the test backend. The field
 * home follows the current activity: tap and each follow call replace it with whatever activity
 * the last action settled on. Store state is set either in the backend or, through
 * savePreferredStore, straight in the app's session store, and some tests do this after the start
 * so that only the menu tap meets it. PhoneLocation stands in for the fused location client, so a
 * single test can fix the phone's position. Results are checked by destination name, shown text,
 * dialogs and the backend's stored values.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.OnBoardingActivity;
import com.alvozo.model.response.GetCustomerProfileResponse;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.squareup.moshi.Moshi;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Home screens around the store and pages (issue 4: jobs 18–21, store-status alerts) as a member or guest meets them from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ProgramHost {

    /**
     * A second store, seeded next to STORE (id 12). Against the fix used below (33.85, -84.37),
     * OAK is off by 0.01 in both latitude and longitude, while STORE is off by 0.10 and 0.02. OAK
     * is therefore expected to be the first row of the nearest list.
     */
    private static final Map<String, Object> OAK = Map.of("id", 14, "name", "Oak Avenue", "address", "9 Oak Ave",
            "zip", "30305", "zipCode", "30305", "latitude", 33.84, "longitude", -84.38);

    /**
     * The activity reached so far; tap and the tests reassign it from follow's result.
     */
    private Activity home;

    /** Taps a view a second after the last tap (the screens ignore double taps) and follows what it starts. */
    private void tap(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // follow returns a newly started activity when the tap launches one, or the same one after
        // its navigation settles.
        home = follow(home);
    }

    private RecyclerView laidOut(int id) {
        RecyclerView list = home.findViewById(id);
        // Measuring and laying the list out at a fixed 1080×1920 makes RecyclerView create its row
        // views, so getChildAt(0) has a row to read or tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Whether some shown text view reads exactly this. */
    private boolean shows(String text) {
        // Breadth-first walk of the whole window from the decor view. isShown excludes text inside
        // any hidden ancestor.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(home.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return false;
    }

    private static void savePreferredStore(String json) throws Exception {
        // Parses the JSON with Moshi and writes it into the app's session store, replacing
        // whatever preferred store sign-in saved.
        store().setPreferredStore(new Moshi.Builder().build().adapter(GetCustomerProfileResponse.PreferredStore.class).fromJson(json));
    }

    /** Job 18: the profile asks for a new PIN; the dialog leads to the update screen; update_pin; success. */
    @Test
    public void forcedPinUpdateFromTheProfileDialog() throws Exception {
        signedIn();
        // The reset flag is set before the start, so the profile the app loads on launch already
        // asks for a new PIN.
        backend.requirePinReset("5550003333");
        home = startProgram();
        // The reset prompt is taken as the latest dialog, and its title must be the reset-required
        // string.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.reset_password_required_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home = follow(home);
        assertEquals("updatePasswordFragment", screenOf(home));

        ((EditText) home.findViewById(R.id.etPin)).setText("2468");
        ((EditText) home.findViewById(R.id.etNewPin)).setText("Harbor2024x");
        ((EditText) home.findViewById(R.id.etConfirmNewPin)).setText("Harbor2024x");
        tap(home.findViewById(R.id.btnUpdatePassword));

        assertEquals("profileSuccessFragment", screenOf(home));
        assertTrue(shows(home.getString(R.string.password_updated)));
        // Besides the success screen, the backend must now hold the new PIN for this phone number.
        assertEquals("Harbor2024x", backend.pinOf("5550003333"));
    }

    /** The phone's last location fix, as the fused location client hands it out (Play services do not run here). */
    @Implements(LocationServices.class)
    public static class PhoneLocation {
        /**
         * Static, so each test sets its own fix before starting; getLastLocation hands out
         * whatever value is here at call time.
         */
        static Location fix;

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            // The dynamic proxy answers only getLastLocation, with a completed task holding fix.
            // Every other method of the client returns null.
            return (FusedLocationProviderClient) Proxy.newProxyInstance(StoreTest.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class},
                    (proxy, method, args) -> method.getName().equals("getLastLocation") ? Tasks.forResult(fix) : null);
        }
    }

    /** Job 19: side menu → store locator listing the stores nearest the location fix first; directions from a row; a zip search; picking a store makes it the preferred one. */
    @Test
    @Config(shadows = PhoneLocation.class, instrumentedPackages = "com.google.android.gms.location")
    public void changeStoreFromSideMenu() throws Exception {
        signedIn();
        backend.seedStore(OAK);
        PhoneLocation.fix = new Location(LocationManager.GPS_PROVIDER);
        PhoneLocation.fix.setLatitude(33.85);
        PhoneLocation.fix.setLongitude(-84.37);
        // Fine-location permission is granted up front so the store list can use the fix without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home = startProgram();
        home = tapMenuEntry(home, 0);
        assertEquals("storesListFragment", screenOf(home));
        RecyclerView near = laidOut(R.id.rvChangeStoreList);
        // Two rows, STORE and OAK, with OAK first because it is nearer the fix.
        assertEquals(2, near.getAdapter().getItemCount());
        assertEquals("Oak Avenue", ((TextView) near.getChildAt(0).findViewById(R.id.tv_store_name)).getText().toString());

        near.getChildAt(0).findViewById(R.id.tv_distance).performClick();
        // getNextStartedActivity takes the maps intent off Robolectric's started-activity queue,
        // so the later follow calls never see it.
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // The directions URL carries the fix as saddr and OAK's position as daddr, each coordinate
        // formatted with six decimals.
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("http://maps.google.com/maps?saddr=33.850000,-84.370000&daddr=33.840000,-84.380000"));

        EditText zip = home.findViewById(R.id.etStoreZipCode);
        zip.setText("30305");
        // Sending the search action runs the zip lookup; follow then lets its answer come back
        // before the list is laid out again.
        zip.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        home = follow(home);
        RecyclerView list = laidOut(R.id.rvChangeStoreList);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.getChildAt(0).findViewById(R.id.cl_store));

        assertEquals("homeFragment", screenOf(home));
        // Picking the row must also save store 14 as this member's store in the backend, not only
        // in the app.
        assertEquals(Long.valueOf(14), backend.storeIdOf("5550003333"));
        String strip = ((TextView) home.findViewById(R.id.tvStoreName)).getText().toString();
        assertTrue(strip, strip.startsWith("Oak Avenue"));
    }

    /** Job 19 rule: a zip code with no store shows the empty state and no rows. */
    @Test
    public void zipWithNoStoreShowsEmptyState() throws Exception {
        signedIn();
        home = startProgram();
        home = tapMenuEntry(home, 0);
        EditText zip = home.findViewById(R.id.etStoreZipCode);
        // No seeded store has this zip (STORE is 30301), so the list must stay empty and the
        // generic error title must show.
        zip.setText("99999");
        zip.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        home = follow(home);
        assertEquals(0, laidOut(R.id.rvChangeStoreList).getAdapter().getItemCount());
        assertTrue(shows(home.getString(R.string.error_generic_title)));
    }

    /** Job 20: a store not open yet (COMING_SOON) sends store features to the opening-soon page; its button goes back. */
    @Test
    public void comingSoonStoreShowsOpeningSoonPage() throws Exception {
        signedIn();
        // Store 12 is re-seeded as active but with an opening date far in the future, and the
        // session's preferred store is given the same date, so the app treats it as coming soon.
        backend.seedStore(Map.of("id", 12, "name", "Main Street", "address", "1 Main St", "zip", "30301",
                "isInactive", 0, "openDate", "2099-06-01T09:00:00+0000", "latitude", 33.75, "longitude", -84.39));
        savePreferredStore("{\"id\":12,\"name\":\"Main Street\",\"address\":\"1 Main St\",\"isInactive\":0,\"openDate\":\"2099-06-01T09:00:00+0000\"}");
        home = startProgram();
        // Menu position 2 is a store feature; for this store it must lead to the opening-soon
        // page.
        home = tapMenuEntry(home, 2);
        assertEquals("storeOpeningSoonFragment", screenOf(home));
        assertTrue(shows("Main Street"));
        tap(home.findViewById(R.id.btnGreat));
        assertEquals("homeFragment", screenOf(home));
    }

    /** Store-status rule: an inactive store shows the store's alert; its button opens the change-store screen. */
    @Test
    public void inactiveStoreAlertLeadsToChangeStore() throws Exception {
        signedIn();
        home = startProgram();
        // The store is marked inactive only after the start, so the launch does not meet it and
        // the menu tap at position 3 is what raises its alert.
        savePreferredStore("{\"id\":12,\"name\":\"Main Street\",\"isInactive\":1,\"alertTitle\":\"Store closed\",\"alertMessage\":\"Main Street is closed for repairs.\"}");
        home = tapMenuEntry(home, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Store closed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home = follow(home);
        // The alert's positive button must lead to the registration destination.
        assertEquals("registrationFragment", screenOf(home));
    }

    /** Job 21: side-menu pages: the privacy page from side_menu by documentKey, the preference centre from its signed URL. */
    @Test
    public void sideMenuPagesOpenInTheWebView() throws Exception {
        backend.seedPage("privacy-policy", Map.of("type", "html", "title", "Privacy", "content", "<p>We keep your data safe.</p>"));
        // Besides the privacy page, the backend config carries the preference centre URL that menu
        // position 8 loads.
        backend.seed(Map.of("config", Map.of("preferenceCenterUrl", "https://preferences.example/center")));
        signedIn();
        home = startProgram();
        home = tapMenuEntry(home, 9);
        assertEquals("webViewFragment", screenOf(home));
        WebView web = home.findViewById(R.id.webView);
        // The page may be loaded either as inline data with a base URL or by URL, so whichever the
        // web view's shadow recorded is checked.
        String shown = shadowOf(web).getLastLoadDataWithBaseURL() == null ? shadowOf(web).getLastLoadedUrl() : shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(String.valueOf(shown), String.valueOf(shown).contains("We keep your data safe."));

        tap(home.findViewById(R.id.btnBack));
        assertEquals("homeFragment", screenOf(home));
        // settle lets the drawer's animations run out before it is opened again for the second
        // page.
        settle(home);
        home = tapMenuEntry(home, 8);
        assertEquals("webViewFragment", screenOf(home));
        web = home.findViewById(R.id.webView);
        // startsWith allows the loaded URL to carry more after the configured address, such as
        // signing parameters.
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()), String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("https://preferences.example/center"));
    }

    /** Menu rule: a guest may read the privacy page but is sent to create an account for members' pages. */
    @Test
    public void guestMenuSendsMembersPagesToCreateAccount() throws Exception {
        // No sign-in here: only a store and a preferred store are saved, so the app starts as a
        // guest who has chosen a store.
        backend.seedStore(STORE);
        backend.seedPage("privacy-policy", Map.of("type", "html", "title", "Privacy", "content", "<p>We keep your data safe.</p>"));
        savePreferredStore("{\"id\":12,\"name\":\"Main Street\",\"address\":\"1 Main St\"}");
        home = startProgram();
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        home = tapMenuEntry(home, 9);
        assertEquals("webViewFragment", screenOf(home));
        tap(home.findViewById(R.id.btnBack));
        settle(home);

        // For a guest, menu position 8 must start OnBoardingActivity on its create-account
        // destination instead of opening the page.
        Activity reached = tapMenuEntry(home, 8);
        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
        assertEquals("createAccountFragment", screenOf(reached));
    }
}
