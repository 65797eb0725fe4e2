/*
 * Covers the loyalty card sheet, the home dashboard and start-up work, each starting the app from
 * a signed-in state through ProgramHost. The card test stands in for the phone gallery with
 * PhoneGallery and captures the bytes the app writes. It then waits with waitForStarted for the
 * share chooser. Other tests seed transactions and products before start, compare the stored
 * access token before and after start, or switch on maintenance to check that start stops early.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import app.session.PreferenceStore;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.MaintenanceActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 4: the loyalty card sheet (4a), the home dashboard (17) and the background jobs 52–54, from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ProgramHost {

    @Test
    public void loyaltyCardShowsTheBarcodeAndSharesItAsAnImage() throws Exception {
        signedIn();
        HomeActivity home = (HomeActivity) startProgram();

        String number = store().getProfile().getLoyaltyCardNumber();
        ImageView barcode = home.findViewById(R.id.ivLoyaltyBarcode);
        TextView digits = home.findViewById(R.id.tvBarcodeNumber);
        assertEquals(View.VISIBLE, barcode.getVisibility());
        assertNotNull(barcode.getDrawable());
        // The card number shows as its first digit, the next six, then the rest, each block split
        // by a space: a number 123456789012 would read 1 234567 89012.
        assertEquals(number.charAt(0) + " " + number.substring(1, 7) + " " + number.substring(7), digits.getText().toString());

        // Registering the provider under the MediaStore authority sends the app's gallery insert
        // to PhoneGallery. The output stream registered for PICTURE then captures whatever the app
        // writes to the Uri it gets back.
        PhoneGallery gallery = Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(home.getContentResolver()).registerOutputStream(PhoneGallery.PICTURE, written);

        home.findViewById(R.id.btnBarcodeSave).performClick();
        // The save work finishes off the main thread, so the chooser is polled for instead of read
        // once right after the click.
        Intent chooser = waitForStarted(home);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(PhoneGallery.PICTURE, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // The picture must land under Pictures/Loyalty and end with IS_PENDING at 0; PhoneGallery
        // sees the second value through the update call merging into saved.
        assertEquals("Pictures/Loyalty", gallery.saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(Integer.valueOf(0), gallery.saved.getAsInteger(MediaStore.Images.Media.IS_PENDING));
        byte[] jpeg = written.toByteArray();
        // A JPEG stream opens with the bytes 0xFF 0xD8, so this checks the saved picture is
        // JPEG-encoded and longer than its marker.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnBarcodeSave).getVisibility());
    }

    @Test
    public void cardImageSavedAsAFileIsSharedThroughTheAppsFileProvider() throws Exception {
        signedIn();
        HomeActivity home = (HomeActivity) startProgram();

        // saveBitmapToFile is static and accepts any bitmap, so a small blank one is enough to
        // check where the file is written and how it is shared.
        Uri uri = HomeActivity.saveBitmapToFile(home, Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));

        assertEquals("content", uri.getScheme());
        assertEquals("com.alvozo.fileprovider", uri.getAuthority());
        File pictures = home.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // The Uri's last path segment is the file's name in the app's external Pictures directory;
        // a nonzero length there shows the bitmap was written.
        assertTrue(new File(pictures, uri.getLastPathSegment()).length() > 0);
    }

    @Test
    public void dashboardShowsSavingsAndDealBannersAndATileOpensItsScreen() throws Exception {
        // Two transactions for the same phone and store, with savings 7.25 and 5.25, give a total
        // of 12.50, expected as USD12.50.
        backend.seedTransaction(Map.of("phone", "5550003333", "dialCode", "+1", "storeId", 12, "amount", 40.0, "savings", 7.25,
                "transaction_time", "2026-01-05T10:00:00.000Z"));
        backend.seedTransaction(Map.of("phone", "5550003333", "dialCode", "+1", "storeId", 12, "amount", 20.0, "savings", 5.25,
                "transaction_time", "2026-01-06T10:00:00.000Z"));
        // Both products are flagged isWOW; the test counts them as the two deals the banner pager
        // shows.
        backend.seedProduct(Map.of("productId", 101, "storeId", 12, "name", "Apples", "isWOW", true));
        backend.seedProduct(Map.of("productId", 102, "storeId", 12, "name", "Pears", "isWOW", true));
        signedIn();
        Activity home = startProgram();
        settle(home);

        TextView savings = home.findViewById(R.id.savingsText);
        assertEquals("USD12.50", savings.getText().toString());
        ViewPager2 banners = home.findViewById(R.id.viewPager);
        // Two deals: the pager shows them and, after the last, the first again (the slideshow wraps).
        assertEquals(3, banners.getAdapter().getItemCount());

        home.findViewById(R.id.clDigitalOffersCard).performClick();
        // Idling the main looper lets the navigation posted by the tile click run before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("digitalOffersFragment", screenOf(home));
    }

    @Test
    public void homeRegistersTheDeviceForPush() throws Exception {
        signedIn();
        // The token is stored before start so the device registration that home makes sends this
        // value.
        PreferenceStore.putString("firebase_messaging_token", "fcm-token-1");

        startProgram();

        // The backend keeps the registered device under a fixed id. Its record must carry the
        // android platform, the stored token, a subscribed flag and the signed-in customer's id.
        Map<String, Object> device = backend.device("5f2a9c01d7e4b386");
        assertNotNull(device);
        assertEquals("android", device.get("platform"));
        assertEquals("fcm-token-1", device.get("fcmToken"));
        assertEquals(Boolean.TRUE, device.get("isSubscribed"));
        assertEquals(backend.currentCustomerId(), device.get("customerId"));
    }

    @Test
    public void startRefreshesTheSessionAndKeepsTheNewAccessToken() throws Exception {
        signedIn();
        // The token is read before start so the test can show the start replaced it.
        String before = PreferenceStore.getString("user_apigee_token", "");

        Activity reached = startProgram();

        assertTrue(reached instanceof HomeActivity);
        assertNotEquals(before, PreferenceStore.getString("user_apigee_token", ""));
        // Matching the backend's current token shows the app kept exactly the token the refresh
        // issued, not merely a different one.
        assertEquals(backend.currentToken(), PreferenceStore.getString("user_apigee_token", ""));
    }

    @Test
    public void maintenanceStopsTheStartBeforeTheSessionRefresh() throws Exception {
        signedIn();
        String before = PreferenceStore.getString("user_apigee_token", "");
        // Maintenance is switched on after sign-in, so only the start itself meets it.
        backend.setMaintenance(true, "Closed for stocktaking");

        Activity reached = startProgram();

        assertTrue(reached.getClass().getName(), reached instanceof MaintenanceActivity);
        assertEquals("true", PreferenceStore.getString("PREF_IS_MAINTENANCE", ""));
        // The token is unchanged both in preferences and at the backend, so the session refresh
        // never ran once maintenance was found.
        assertEquals(before, PreferenceStore.getString("user_apigee_token", ""));
        assertEquals(before, backend.currentToken());
    }

    /** Runs the main looper until the activity starts another one (the work behind it runs on other threads). */
    static Intent waitForStarted(Activity activity) throws InterruptedException {
        // Polls for up to eight seconds. Each round idles the main looper, checks for a started
        // activity and sleeps 20 ms, so work on other threads has time to post back.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        // fail throws, so the return after it is never reached and is there only because the
        // method must return a value.
        fail("no activity started");
        return null;
    }

    /** The phone's picture gallery (MediaStore images), as far as the app writes to it: one picture. */
    public static final class PhoneGallery extends ContentProvider {
        /**
         * Every insert answers with this one Uri: the one the test registers an output stream for
         * and expects as the shared stream.
         */
        static final Uri PICTURE = Uri.parse("content://media/external/images/media/41");
        final ContentValues saved = new ContentValues();

        @Override public boolean onCreate() { return true; }
        /**
         * insert and update both merge into saved, so it ends with the last value given to each
         * column, such as IS_PENDING set after the write.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { saved.putAll(values); return PICTURE; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { saved.putAll(values); return 1; }
        /**
         * query and delete return null and 0; the test's assertions read only saved and the
         * captured bytes.
         */
        @Override public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }
}
