package com.alvozo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import backend.BackendServer;
import android.view.View;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.providers.ApplicationComponent;
import app.session.PreferenceStore;
import app.session.UserProfileStore;
import com.alvozo.model.response.GetCustomerProfileResponse;
import com.squareup.moshi.Moshi;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import com.alvozo.activity.LauncherActivity;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part of the program's start under Robolectric: the backend stand-in on loopback
 * (the API base URL pointed at it), what a phone has (an ANDROID_ID and its AndroidKeyStore), and each
 * activity the app starts started in turn, the main looper run while the app's network calls come back.
 */
public abstract class ProgramHost {
    protected static BackendServer backend;

    /** The name the app is given for its backend; it resolves through the hosts file below. */
    protected static final String BACKEND_HOST = "backend.test";

    @BeforeClass
    public static void startBackend() throws Exception {
        PhoneKeyStore.install();
        backend = BackendServer.start(0);
        network(true);
        System.setProperty("api.base.url", "http://" + BACKEND_HOST + ":" + backend.port() + "/");
    }

    /** With the network on, the backend's name resolves to loopback; with it off, no name does. */
    protected static void network(boolean on) throws Exception {
        String hosts = System.getProperty("jdk.net.hosts.file");
        java.nio.file.Files.writeString(java.nio.file.Path.of(hosts), on ? "127.0.0.1 localhost " + BACKEND_HOST + "\n" : "");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void phone() throws Exception {
        network(true);
        backend.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c01d7e4b386");
    }

    /** Starts LauncherActivity and follows the activities it starts until one settles. */
    protected Activity startProgram() throws Exception {
        return follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    /** Runs the main looper until no new activity is started for a while; returns the last one. */
    protected Activity follow(Activity current) throws Exception {
        long quietUntil = System.currentTimeMillis() + settleMillis(current);
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("Left to the phone: " + next);
            } else if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                quietUntil = System.currentTimeMillis() + settleMillis(current);
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** The launcher waits on the network; other screens settle sooner. */
    private long settleMillis(Activity activity) {
        return activity instanceof LauncherActivity ? 8000 : 1500;
    }

    /** The navigation destination shown, or the activity's title where it hosts no graph. */
    protected static String screenOf(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NavHostFragment) {
                    NavDestination destination = ((NavHostFragment) fragment).getNavController().getCurrentDestination();
                    if (destination != null) {
                        return activity.getResources().getResourceEntryName(destination.getId());
                    }
                }
            }
        }
        return String.valueOf(activity.getTitle());
    }

    protected static final Map<String, Object> STORE = Map.of("id", 12, "name", "Main Street", "address", "1 Main St",
            "zipCode", "30301", "latitude", 33.75, "longitude", -84.39);

    /** Signs in at the stand-in and keeps what the app's sign-in (app/account/LoginContinuation.kt) keeps. */
    protected void signedIn() throws Exception {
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

    /** A guest who chose a store, as the app keeps one. */
    protected static void guest() throws Exception {
        backend.seedStore(STORE);
        Moshi moshi = new Moshi.Builder().build();
        store().setProfile(moshi.adapter(GetCustomerProfileResponse.class).fromJson("{\"customerId\":\"G-77\"}"));
        store().setPreferredStore(moshi.adapter(GetCustomerProfileResponse.PreferredStore.class)
                .fromJson("{\"id\":12,\"name\":\"Main Street\"}"));
    }

    /** The app's own session store, as its dependency graph hands it out. */
    protected static UserProfileStore store() {
        LoyaltyApplication app = (LoyaltyApplication) RuntimeEnvironment.getApplication();
        return (UserProfileStore) ((ApplicationComponent) app.generatedComponent()).preferenceProvider.get();
    }

    protected static DrawerLayout drawer(Activity home) {
        return (DrawerLayout) ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Lets the drawer's slide run: the clock moves on and the window is drawn, frame by frame. */
    protected static void settle(Activity home) {
        View decor = home.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            decor.draw(canvas);
        }
    }

    /** Opens the side menu and taps the entry at the given position (the tag DrawerAdapter gives its title). */
    protected Activity tapMenuEntry(Activity home, int position) throws Exception {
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

    /** The activity a test has reached so far; [click] follows what a tap starts from it. */
    protected Activity screen;

    /** Taps a view as a user would (a second apart: the screens ignore double taps) and follows what it starts. */
    protected void click(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        screen = follow(screen);
    }

    protected void click(int id) throws Exception {
        View view = screen.findViewById(id);
        assertNotNull(screen.getResources().getResourceEntryName(id) + " on " + screenOf(screen), view);
        click(view);
    }

    /** The product names a list holds, in order (section headers and the loading footer left out). */
    protected static java.util.List<String> names(RecyclerView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object item : ((app.base.LoadMoreAdapter) list.getAdapter()).getItems()) {
            com.alvozo.model.response.ProductResponse.Hit.Document document = item instanceof com.alvozo.model.response.ProductResponse.Hit
                    ? ((com.alvozo.model.response.ProductResponse.Hit) item).getDocument() : (com.alvozo.model.response.ProductResponse.Hit.Document) item;
            if (document != null && !document.isHeader()) names.add(document.getName());
        }
        return names;
    }

    /** Runs the main looper until the condition holds (the app's network answers come back meanwhile); fails after 8 s. */
    protected static void waitUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) org.junit.Assert.fail(what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
