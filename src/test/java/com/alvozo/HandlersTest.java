/*
 * Exercises the app's outside entry points, each from its own start. Push messages are handed
 * straight to the messaging service, links to the launcher or home, and events arrive through the
 * Braze, Apptentive and Play update callbacks. Helpers build a RemoteMessage from a Bundle, read
 * the single posted notification, parse profiles with Moshi and open home with a link. routed
 * advances the main looper past home's half-second routing delay, so a screen is read only after
 * the link has been routed.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import app.activity.LauncherBranchLinkAction;
import app.session.PreferenceStore;
import apptentive.com.android.feedback.Apptentive;
import apptentive.com.android.feedback.engagement.EngagementContext;
import apptentive.com.android.feedback.engagement.interactions.InteractionData;
import apptentive.com.android.feedback.link.NavigateToLinkInteraction;
import apptentive.com.android.feedback.link.NavigateToLinkInteractionLauncher;
import apptentive.com.android.feedback.link.NavigateToLinkInteractionTypeConverter;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.LauncherActivity;
import com.alvozo.activity.OnBoardingActivity;
import com.alvozo.firebase.MyFirebaseMessagingService;
import com.alvozo.model.response.GetCustomerProfileResponse;
import com.braze.models.cards.ShortNewsCard;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.ui.contentcards.managers.BrazeContentCardsManager;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageOperation;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.moshi.Moshi;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import update.InAppUpdateHelper;

/**
 * The handlers (issue 8: jobs 46, 47, 49, 50, 58), each from its own start: a push message handed to
 * the messaging service, a link handed to the launcher, the SDK callbacks; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest extends ProgramHost {

    /**
     * APP_LINK prefixes plain app links and BRANCH_LINK the paths delivered through the Branch
     * session callback; a host such as purchase_history is appended to choose the screen.
     */
    private static final String APP_LINK = "com.sampleshop.loyaltyapp://";
    private static final String BRANCH_LINK = "com.sampleshop.loyaltyapp.branch://";

    @After
    public void storeUpdates() {
        // managerFactory is a static field, so without this reset the fake set by the update test
        // would outlive it.
        InAppUpdateHelper.managerFactory = com.google.android.play.core.appupdate.AppUpdateManagerFactory::create;
    }

    // ---- job 46: push notifications ----

    @Test
    public void pushMessageShowsItsNotificationAndTheTapOpensHome() throws Exception {
        signedIn();
        // The service is built and created by Robolectric, with no real delivery, so the test
        // calls onMessageReceived itself.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // The thumbnail URL points at the test backend's stub, so the notification can fetch a
        // real image. notification_type and object_id must come back as extras on the tap intent.
        service.onMessageReceived(push("Weekly deals", "New prices in store",
                Map.of("notification_type", "weekly_ads", "object_id", "42", "store_id", "12",
                        "thumbnail", "http://" + BACKEND_HOST + ":" + backend.port() + "/__stub/img/push-42.png")));

        Notification shown = onlyNotification();
        assertEquals("com.example.loyaltyapp.ONE", shown.getChannelId());
        assertEquals("Weekly deals", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New prices in store", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull("thumbnail fetched", picture(shown));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("weekly_ads", tap.getStringExtra("notification_type"));
        assertEquals("42", tap.getStringExtra("object_id"));
        assertTrue(tap.getBooleanExtra("branch_force_new_session", false));

        // Starting home with the notification's saved intent, as a tap would, must land on the
        // home tab.
        Activity home = follow(Robolectric.buildActivity(HomeActivity.class, tap).setup().get());
        assertEquals("homeFragment", screenOf(home));
    }

    @Test
    public void newTokenIsKeptAndRegisteredWithTheDeviceAtHome() throws Exception {
        signedIn();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // onNewToken only stores the token; the backend sees it once home starts and registers the
        // device.
        service.onNewToken("fcm-token-5150");
        assertEquals("fcm-token-5150", PreferenceStore.getString("firebase_messaging_token", ""));
        startProgram();

        assertEquals("fcm-token-5150", backend.device("5f2a9c01d7e4b386").get("fcmToken"));
    }

    @Test
    public void pushTapOpensHomeForMembersAndGuestsAndOnboardingForOthers() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With no profile stored, the tap leads to onboarding.
        assertEquals(OnBoardingActivity.class.getName(), tapOf(service));

        // A profile holding only a customer id, with no sign-in, already makes the tap open home.
        store().setProfile(profile("{\"customerId\":\"G-77\"}"));
        assertEquals(HomeActivity.class.getName(), tapOf(service));

        signedIn();
        assertEquals(HomeActivity.class.getName(), tapOf(service));
    }

    @Test
    public void messageWithoutThumbnailIsShownWithoutPicture() throws Exception {
        signedIn();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // With no thumbnail key there is nothing to fetch, and picture finds no image extra.
        service.onMessageReceived(push("Weekly deals", "No picture this time", Map.of("notification_type", "weekly_ads")));

        Notification shown = onlyNotification();
        assertEquals("Weekly deals", shown.extras.getString(Notification.EXTRA_TITLE));
        assertNull(picture(shown));
    }

    // ---- job 47: deep and Branch links ----

    @Test
    public void linkGivenToTheLauncherOpensItsScreen() throws Exception {
        signedIn();
        // The link travels in the uri extra, the same key home(link) uses when it opens home
        // directly.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .putExtra("uri", APP_LINK + "purchase_history");

        // follow picks up the home the launcher starts, and routed then gives it time to route the
        // link before the screen is checked.
        Activity reached = routed(follow(Robolectric.buildActivity(LauncherActivity.class, link).setup().get()));

        assertTrue(reached.getClass().getName(), reached instanceof HomeActivity);
        assertEquals("purchaseHistoryFragment", screenOf(reached));
    }

    @Test
    public void branchLinkFromTheSessionCallbackOpensItsScreen() throws Exception {
        signedIn();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // Kind 0 of LauncherBranchLinkAction takes the session callback's JSON;
        // +clicked_branch_link set to true marks a link click, and $deeplink_path carries the link
        // to route.
        new LauncherBranchLinkAction(launcher, 0).invoke(new JSONObject()
                .put("+clicked_branch_link", true)
                .put("$deeplink_path", BRANCH_LINK + "wow_card"));
        HomeActivity home = (HomeActivity) routed(follow(launcher));
        settle(home);

        // wow_card opens the loyalty card sheet, not a fragment, so the expanded sheet is what the
        // test checks.
        assertTrue("loyalty card open", home.isBottomSheetExpanded());
    }

    @Test
    public void profileLinkOpensProfileForMembersAndOnboardingForGuests() throws Exception {
        signedIn();
        Activity member = routed(home(APP_LINK + "customer_profile"));
        assertEquals("profileFragment", screenOf(member));

        store().setProfile(profile("{\"customerId\":\"G-77\"}"));
        // Blanking the access token alongside the guest profile turns the same link into
        // onboarding's create-account screen.
        PreferenceStore.put("user_access_token", "");
        Activity guest = routed(home(APP_LINK + "customer_profile"));
        assertTrue(guest.getClass().getName(), guest instanceof OnBoardingActivity);
        assertEquals("createAccountFragment", screenOf(guest));
    }

    @Test
    public void linkWithUnknownHostLeavesHomeAsItIs() throws Exception {
        signedIn();

        // An unknown host, even with a query, leaves home on its tab, and the null from
        // getNextStartedActivity shows no activity was launched.
        Activity reached = routed(home(APP_LINK + "no_such_screen?storeId=12"));

        assertTrue(reached instanceof HomeActivity);
        assertEquals("homeFragment", screenOf(reached));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- job 49: in-app messages ----

    @Test
    public void inAppMessageWaitsWhileTheLoyaltyCardIsOpen() throws Exception {
        signedIn();
        HomeActivity home = (HomeActivity) startProgram();
        InAppMessageSlideup message = new InAppMessageSlideup();

        // Before the sheet click the listener answers DISPLAY_NOW. Once the sheet is expanded it
        // answers DISPLAY_LATER, so messages wait while the card is open.
        assertEquals(InAppMessageOperation.DISPLAY_NOW,
                BrazeInAppMessageManager.getInstance().getInAppMessageManagerListener().beforeInAppMessageDisplayed(message));
        home.findViewById(R.id.ivCloseSheet).performClick();
        settle(home);
        assertTrue("loyalty card open", home.isBottomSheetExpanded());
        assertEquals(InAppMessageOperation.DISPLAY_LATER,
                BrazeInAppMessageManager.getInstance().getInAppMessageManagerListener().beforeInAppMessageDisplayed(message));
    }

    @Test
    public void contentCardTapInDigitalOffersOpensItsLink() throws Exception {
        signedIn();
        // tapMenuEntry chooses the entry by index; index 7 is the one expected to show digital
        // offers.
        Activity home = tapMenuEntry(startProgram(), 7);
        assertEquals("digitalOffersFragment", screenOf(home));
        // The card is built from JSON in the library's stored form. It carries the
        // purchase_history app link and an extras object with feed_type digital_coupon.
        ShortNewsCard card = new ShortNewsCard(new JSONObject()
                .put("id", "card-1").put("tp", "short_news").put("tt", "Save on milk").put("ds", "One dollar off")
                .put("i", "").put("u", APP_LINK + "purchase_history").put("ca", 1700000000L).put("ea", -1)
                .put("e", new JSONObject().put("feed_type", "digital_coupon")));

        // Calling the registered actions listener directly stands for a tap on the card; idling
        // the looper then lets the app route the link to purchase history.
        BrazeContentCardsManager.getInstance().getContentCardsActionListener().onContentCardClicked(home, card, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("purchaseHistoryFragment", screenOf(home));
    }

    // ---- job 50: Apptentive ----

    @Test
    public void apptentiveLinkInteractionOpensItsLinkFromHome() throws Exception {
        signedIn();
        Activity home = startProgram();
        // Home must be registered as Apptentive's current activity, since the interaction is
        // launched against that activity.
        assertSame(home, Apptentive.getActivityInfo().getApptentiveActivityInfo());

        // The converter builds a NavigateToLink interaction from raw interaction data, with target
        // self, as the SDK would from its own payload.
        NavigateToLinkInteraction interaction = new NavigateToLinkInteractionTypeConverter().convert(new InteractionData(
                "link-1", "NavigateToLink", Map.of("url", "https://help.example.org/faq", "target", "self")));
        new NavigateToLinkInteractionLauncher().launchInteraction(new EngagementContext(home), interaction);
        Intent opened = null;
        // Up to 100 rounds of a 10 ms sleep plus a looper idle, about a second, waiting for the
        // view intent the launcher starts.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://help.example.org/faq", opened.getDataString());
    }

    // ---- job 58: in-app update ----

    @Test
    public void availableUpdateStartsTheStoreFlowAndDecliningClosesTheApp() throws Exception {
        // A one-element array lets the lambda hand back the fake it creates, because Java lambdas
        // can only capture effectively final locals.
        FakeAppUpdateManager[] store = new FakeAppUpdateManager[1];
        InAppUpdateHelper.managerFactory = activity -> {
            store[0] = new FakeAppUpdateManager(activity);
            // The fake reports version code 2 as available for an immediate update, so the
            // helper's check starts the immediate flow on home's start.
            store[0].setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
            return store[0];
        };
        signedIn();
        HomeActivity home = (HomeActivity) startProgram();

        assertTrue("update flow shown", store[0].isImmediateFlowVisible());

        store[0].userRejectsUpdate();
        // The cancelled result is delivered by hand under request code 1001, the code
        // InAppUpdateHelper.onUpdateResult acts on; a declined update must then finish home.
        shadowOf(home).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    // ---- helpers ----

    /** A message as Firebase hands it over: a notification part (title, body) and the data keys. */
    private static RemoteMessage push(String title, String body, Map<String, String> data) {
        // The gcm.n. keys are where RemoteMessage reads the notification title and body from; each
        // data entry goes in as a plain key, which the message exposes in its data map.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        data.forEach(bundle::putString);
        return new RemoteMessage(bundle);
    }

    private static List<Notification> notifications() {
        // Robolectric's notification manager shadow keeps every notification posted during the
        // test, so callers can count them.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Notification onlyNotification() {
        List<Notification> all = notifications();
        // Exactly one notification must exist; this is why tapOf cancels every notification before
        // sending its message.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Where the tap on a fresh message's notification leads. */
    private static String tapOf(MyFirebaseMessagingService service) {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Because the manager was just cleared, repeated calls in one test each see only this
        // message's notification.
        service.onMessageReceived(push("Hello", "Welcome", Map.of()));
        return shadowOf(onlyNotification().contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private static Object picture(Notification notification) {
        // Falls back to EXTRA_PICTURE_ICON when EXTRA_PICTURE is absent, so either way of
        // attaching the thumbnail counts; null means no image was attached.
        Object picture = notification.extras.get(Notification.EXTRA_PICTURE);
        return picture != null ? picture : notification.extras.get(Notification.EXTRA_PICTURE_ICON);
    }

    private static GetCustomerProfileResponse profile(String json) throws Exception {
        // Parses with a default Moshi adapter, so JSON holding only customerId gives a profile
        // with only that field set from the input.
        return new Moshi.Builder().build().adapter(GetCustomerProfileResponse.class).fromJson(json);
    }

    /** Home opened with a link as the launcher hands it on (the Braze "uri" extra). */
    private Activity home(String link) throws Exception {
        // Starts HomeActivity directly with the link in the uri extra, skipping the launcher.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("uri", link);
        return follow(Robolectric.buildActivity(HomeActivity.class, intent).setup().get());
    }

    /** Home routes a link half a second after it opens; the clock is moved past that. */
    private Activity routed(Activity activity) throws Exception {
        // 600 ms of main-looper time covers the 500 ms routing delay with room to spare. Only then
        // does follow pick up any activity the route started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return follow(activity);
    }
}
