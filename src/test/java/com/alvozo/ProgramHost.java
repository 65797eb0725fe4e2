package com.alvozo;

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
}
