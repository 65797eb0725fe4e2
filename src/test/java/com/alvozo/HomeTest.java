package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore;
import app.session.UserProfileStore;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.OnBoardingActivity;
import com.alvozo.model.response.GetCustomerProfileResponse;
import com.squareup.moshi.Moshi;
import android.os.Looper;
import java.net.URI;
import java.time.Duration;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home shell (issue 4: jobs 1 and 4, and 48) as a returning user meets it from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ProgramHost {

    private static final Map<String, Object> STORE = Map.of("id", 12, "name", "Main Street", "address", "1 Main St",
            "zipCode", "30301", "latitude", 33.75, "longitude", -84.39);

    /** Signs in at the stand-in and keeps what the app's sign-in (app/account/LoginContinuation.kt) keeps. */
    private void signedIn() throws Exception {
        backend.seedStore(STORE);
        backend.seedCustomer(Map.of("dialCode", "+1", "phone", "5550003333", "pin", "2468", "firstName", "Lee", "storeId", 12));
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(backend.baseUrl() + "services/go/v1/cdp/customer/login"))
                .header("Content-Type", "application/json").header("dialCode", "+1").header("phone", "5550003333")
                .POST(HttpRequest.BodyPublishers.ofString("{\"pin\":\"2468\"}")).build(), HttpResponse.BodyHandlers.ofString());
        String data = com.google.gson.JsonParser.parseString(response.body()).getAsJsonObject().get("data").toString();
        GetCustomerProfileResponse profile = new Moshi.Builder().build().adapter(GetCustomerProfileResponse.class).fromJson(data);
        UserProfileStore store = store();
        store.setApigeeToken(response.headers().firstValue("accesstoken").orElseThrow());
        store.setProfile(profile);
        store.setPreferredStore(profile.getPreferredStore());
        PreferenceStore.put("user_access_token", profile.getAuth().getToken());
        PreferenceStore.put("pref_is_first_time_open", "false");
    }

    /** The app's own session store, as its dependency graph hands it out. */
    private static UserProfileStore store() {
        LoyaltyApplication app = (LoyaltyApplication) RuntimeEnvironment.getApplication();
        return (UserProfileStore) ((ApplicationComponent) app.generatedComponent()).preferenceProvider.get();
    }

    private static DrawerLayout drawer(Activity home) {
        return (DrawerLayout) ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Lets the drawer's slide run: the clock moves on and the window is drawn, frame by frame. */
    private static void settle(Activity home) {
        View decor = home.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            decor.draw(canvas);
        }
    }

    /** Opens the side menu and taps the entry at the given position (the tag DrawerAdapter gives its title). */
    private Activity tapMenuEntry(Activity home, int position) throws Exception {
        home.findViewById(R.id.ivMenu).performClick();
        settle(home);
        assertTrue("side menu open", drawer(home).isDrawerOpen(GravityCompat.START));
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        menu.scrollToPosition(position);
        settle(home);
        View title = menu.findViewWithTag(position);
        assertNotNull("menu entry " + position, title);
        title.performClick();
        return follow(home);
    }

    @Test
    public void signedInUserLandsOnHome() throws Exception {
        signedIn();

        Activity reached = startProgram();

        assertTrue(reached.getClass().getName(), reached instanceof HomeActivity);
        assertEquals("homeFragment", screenOf(reached));
        TextView storeName = reached.findViewById(R.id.tvStoreName);
        assertTrue(storeName.getText().toString(), storeName.getText().toString().startsWith("Main Street"));
    }

    @Test
    public void guestWithSavedStoreLandsOnHome() throws Exception {
        backend.seedStore(STORE);
        GetCustomerProfileResponse.PreferredStore preferred = new Moshi.Builder().build()
                .adapter(GetCustomerProfileResponse.PreferredStore.class).fromJson("{\"id\":12,\"name\":\"Main Street\"}");
        store().setPreferredStore(preferred);

        Activity reached = startProgram();

        assertTrue(reached.getClass().getName(), reached instanceof HomeActivity);
        assertEquals("homeFragment", screenOf(reached));
    }

    @Test
    public void sideMenuOrderHistoryOpensOrderHistory() throws Exception {
        signedIn();
        Activity home = startProgram();

        home = tapMenuEntry(home, 4);

        assertEquals("orderHistoryFragment", screenOf(home));
    }

    @Test
    public void signOutReturnsToOnboarding() throws Exception {
        signedIn();
        Activity home = startProgram();

        home = tapMenuEntry(home, 13);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity reached = follow(home);

        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
        assertEquals(null, backend.currentCustomerId());
        assertEquals("", PreferenceStore.getString("user_access_token", ""));
    }

    @Test
    public void expiredSessionSignsOutToOnboarding() throws Exception {
        signedIn();
        Activity home = startProgram();
        assertTrue(home instanceof HomeActivity);

        backend.expireSession();
        home = tapMenuEntry(home, 4);
        Activity reached = follow(home);

        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
        assertEquals("", PreferenceStore.getString("user_access_token", ""));
    }
}
