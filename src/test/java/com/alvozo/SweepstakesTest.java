/*
 * Robolectric tests that drive the app's sweepstakes screens through real views against the
 * backend that ProgramHost seeds. Each test picks a signed-in or guest session and seeds
 * sweepstakes, winners or transactions. It then opens the hub from the home tile or a deep link
 * and checks screen names and view contents. The private helpers share one pattern: act on a view,
 * call follow to get the activity the action lands on, then settle before reading views.
 * Reassigning home each time keeps later lookups on the current activity. Position-based checks
 * expect the list to show sweepstakes in the order they were seeded.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alvozo.activity.OnBoardingActivity;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sweepstakes (issue 10: jobs 34-38) as a signed-in member or a guest reaches them from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class SweepstakesTest extends ProgramHost {

    /**
     * A start date seven days before the class loads, so it is already in the past when the tests
     * run. Instant.toString writes it in ISO-8601 UTC form.
     */
    private static final String STARTED = Instant.now().minus(7, ChronoUnit.DAYS).toString();

    /**
     * The common record: a manual-entry sweepstakes for store 12 with html terms.
     * rulesShowTheSweepstakesTermsInline expects that html content back verbatim. Map.of rejects
     * null values and duplicate keys, so every field here must be non-null.
     */
    private static Map<String, Object> sweepstakes(int id, String name) {
        return Map.of("id", id, "name", name, "description", "Win a gift card", "storeId", 12, "startDate", STARTED,
                "terms", Map.of("type", "html", "content", "<p>Open to members.</p>"));
    }

    /** From the start, the home dashboard's sweepstakes tile. */
    private Activity openHub() throws Exception {
        // The tile click may land on another activity, so the result of follow replaces home.
        // settle runs before returning so the list is bound when callers read it.
        Activity home = startProgram();
        home.findViewById(R.id.clSweepstakesCard).performClick();
        home = follow(home);
        settle(home);
        return home;
    }

    private static RecyclerView list(Activity home) {
        // findViewById gives null when the current screen has no list, which is why
        // sweepstakesLinkOpensTheHub checks for null before reading the adapter.
        return home.findViewById(R.id.dralelio_recycler_view);
    }

    private static View row(Activity home, int position) {
        RecyclerView list = list(home);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out. Scrolling
        // and settling first lets far rows, such as position 11 in listPagesUntilTheLastPage, be
        // read without a NullPointerException.
        list.scrollToPosition(position);
        settle(home);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, or NullPointerException if the id
        // is absent under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the sweepstakes at [position] of the list tab and follows to its detail. */
    private Activity openDetail(Activity home, int position) throws Exception {
        // Works only while the hub list is on screen, which is why
        // participationStateDecidesTheDetailButton goes back between detail visits.
        row(home, position).performClick();
        home = follow(home);
        settle(home);
        return home;
    }

    /**
     * The press goes through the OnBackPressedDispatcher rather than finishing the activity, so
     * callbacks registered there get it first.
     */
    private Activity back(Activity home) throws Exception {
        ((androidx.activity.ComponentActivity) home).getOnBackPressedDispatcher().onBackPressed();
        home = follow(home);
        settle(home);
        return home;
    }

    private static TextView detailButton(Activity home) {
        // R.id.button is found on whatever screen is current. The tests use it as the detail's
        // main button, the confirmation's Done and the guest sign-in button.
        return home.findViewById(R.id.button);
    }

    // ---- job 34: hub with its list and winners tabs ----

    @Test
    public void homeTileOpensHubListingTheStoresSweepstakes() throws Exception {
        signedIn();
        // Entries read "0" below because this member has not entered yet.
        backend.seedSweepstakes(sweepstakes(1, "Summer Cash"));

        Activity home = openHub();

        assertEquals("sweepstakesFragment", screenOf(home));
        assertEquals(1, list(home).getAdapter().getItemCount());
        View row = row(home, 0);
        assertEquals("Summer Cash", text(row, R.id.tv_name));
        assertEquals("0", text(row, R.id.tv_entries));
    }

    /** The list opened with the network off shows its state; with the network back, the state's button loads it. */
    @Test
    public void listStateRetriesOnceTheNetworkIsBack() throws Exception {
        signedIn();
        backend.seedSweepstakes(sweepstakes(1, "Summer Cash"));
        // Kept in the inherited screen field, which the lambda at the end reads.
        screen = startProgram();
        // The network is off before the tile is clicked, so the hub's first load fails and its
        // state view is shown.
        network(false);
        click(R.id.clSweepstakesCard);
        settle(screen);
        // Walks up the parents to the nearest ApiViewStateConstraintLayout. The loop assumes the
        // list sits inside one.
        View holder = list(screen);
        while (!(holder instanceof ApiViewStateConstraintLayout)) holder = (View) holder.getParent();
        ApiViewStateConstraintLayout state = (ApiViewStateConstraintLayout) holder;
        waitUntil("state shown", state::isStateShown);

        network(true);
        // The retry is triggered through the id the state view reports, not a fixed layout id.
        click(state.getStateButtonId());

        waitUntil("list loaded", () -> list(screen).getAdapter().getItemCount() == 1);
        // Once the load succeeds, the state view must be hidden again.
        assertFalse(state.isStateShown());
    }

    @Test
    public void sweepstakesLinkOpensTheHub() throws Exception {
        signedIn();
        backend.seedSweepstakes(sweepstakes(1, "Summer Cash"));
        // Cast to HomeActivity so the deep link can be passed straight to handleIntent as the
        // "uri" extra.
        com.alvozo.activity.HomeActivity home = (com.alvozo.activity.HomeActivity) startProgram();

        home.handleIntent(new android.content.Intent().putExtra("uri", "com.sampleshop.loyaltyapp://dralelio_list"));
        settle(home);
        waitUntil("sweepstakes hub", () -> "sweepstakesListFragment2".equals(screenOf(home)));

        // The list may not exist yet right after navigation, hence the null check inside the wait.
        waitUntil("the store's sweepstakes", () -> list(home) != null && list(home).getAdapter().getItemCount() == 1);
        // Pager page 0 is the list tab; the winner link below switches the same hub to page 1
        // without opening a new screen.
        assertEquals(0, ((androidx.viewpager2.widget.ViewPager2) home.findViewById(R.id.pager)).getCurrentItem());

        home.handleIntent(new android.content.Intent().putExtra("uri", "com.sampleshop.loyaltyapp://dralelio_winner"));
        settle(home);
        assertEquals("sweepstakesListFragment2", screenOf(home));
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void winnersTabShowsWinnersAndTheSummary() throws Exception {
        signedIn();
        // Two winners of 250.0 and 1000.0 in USD. The summary below expects their sum with the
        // code prefixed and two decimals: "USD1250.00".
        backend.seedWinner(Map.of("id", 1, "name", "Spring Draw", "frequency", "Quarterly", "amount", 250.0, "currencyCode", "USD"));
        backend.seedWinner(Map.of("id", 2, "name", "Winter Draw", "frequency", "Yearly", "amount", 1000.0, "currencyCode", "USD"));
        Activity home = openHub();

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Tab 1 is the winners tab. Selecting it may change the current activity, hence follow.
        tabs.getTabAt(1).select();
        home = follow(home);
        settle(home);

        RecyclerView winners = home.findViewById(R.id.recyclerView);
        assertEquals(2, winners.getAdapter().getItemCount());
        // Title and amount sit outside the list, so they are looked up from the window's decor
        // view.
        assertEquals("Won by our shoppers", text(home.getWindow().getDecorView(), R.id.titleText));
        assertEquals("USD1250.00", text(home.getWindow().getDecorView(), R.id.amountText));
    }

    // ---- job 35: detail and entry; job 37: entry confirmed ----

    @Test
    public void enteringFromDetailConfirmsTheEntry() throws Exception {
        signedIn();
        backend.seedSweepstakes(sweepstakes(1, "Summer Cash"));
        Activity home = openDetail(openHub(), 0);
        assertEquals("dralelioDetailFragment", screenOf(home));
        assertEquals("Summer Cash", text(home.getWindow().getDecorView(), R.id.name));
        assertEquals("Enter now", detailButton(home).getText().toString());

        // Entering leads to the confirmation screen.
        detailButton(home).performClick();
        home = follow(home);

        assertEquals("sweepstakesSuccessFragment", screenOf(home));

        // Done on the confirmation returns to the detail, which now shows the entry.
        home.findViewById(R.id.button).performClick();
        home = follow(home);

        // Back on the detail, the button text shows the entry and the button is disabled against a
        // second entry.
        assertEquals("dralelioDetailFragment", screenOf(home));
        assertEquals("Thank you for entering!", detailButton(home).getText().toString());
        assertFalse(detailButton(home).isEnabled());
    }

    // ---- job 36: eligible transactions ----

    @Test
    public void receivedEntryOpensTheEligibleTransactions() throws Exception {
        signedIn();
        // Transaction-based with app participation off: the member cannot enter by hand, and the
        // seeded purchase gives "Entry received".
        backend.seedSweepstakes(Map.of("id", 3, "name", "Shop and Win", "storeId", 12, "startDate", STARTED,
                "isTransactionBasedEntry", true, "appParticipationAllowed", false));
        // A purchase one day ago, sent as UTC with milliseconds and a literal Z so it matches the
        // ISO format of the other seeded dates.
        java.util.Date bought = java.util.Date.from(Instant.now().minus(1, ChronoUnit.DAYS));
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        backend.seedTransaction(Map.of("phone", "5550003333", "storeId", 12, "amount", 42.5, "entries", 2,
                "transaction_time", iso.format(bought)));
        Activity home = openDetail(openHub(), 0);
        assertEquals("Entry received", detailButton(home).getText().toString());

        detailButton(home).performClick();
        home = follow(home);
        settle(home);

        assertEquals("dralelioEligibleTransactionsFragment", screenOf(home));
        RecyclerView rows = home.findViewById(R.id.recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        View purchase = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2", text(purchase, R.id.tvEntries));
        // The expected date uses the default time zone and the pattern "MMM dd,yyyy", which has no
        // space after the comma.
        assertEquals(new java.text.SimpleDateFormat("MMM dd,yyyy", java.util.Locale.US).format(bought), text(purchase, R.id.tvDate));

        // Tapping an eligible purchase leads to the same confirmation screen as a manual entry.
        purchase.performClick();
        home = follow(home);

        assertEquals("sweepstakesSuccessFragment", screenOf(home));
    }

    @Test
    public void additionalEntryLinkFollowsItsAppLink() throws Exception {
        signedIn();
        // The extra entry link carries its own app deep link; following it must open the profile
        // screen.
        backend.seedSweepstakes(Map.of("id", 4, "name", "Bonus Week", "storeId", 12, "startDate", STARTED,
                "additionalEntryButtonTitle", "Earn a bonus entry", "additionalEntryDeeplink", "com.sampleshop.loyaltyapp://customer_profile"));
        Activity home = openDetail(openHub(), 0);
        TextView link = home.findViewById(R.id.link);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("Earn a bonus entry", link.getText().toString());

        link.performClick();
        home = follow(home);

        assertEquals("profileFragment", screenOf(home));
    }

    // ---- job 38: rules ----

    @Test
    public void rulesShowTheSweepstakesTermsInline() throws Exception {
        signedIn();
        backend.seedSweepstakes(sweepstakes(1, "Summer Cash"));
        Activity home = openDetail(openHub(), 0);

        // learnMore opens the rules screen.
        home.findViewById(R.id.learnMore).performClick();
        home = follow(home);

        assertEquals("DralelioTermsFragment", screenOf(home));
        WebView web = home.findViewById(R.id.webView);
        // Inline html terms are passed to loadDataWithBaseURL, whose data the Robolectric shadow
        // records.
        assertEquals("<p>Open to members.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void rulesGivenAsALinkAreLoadedFromIt() throws Exception {
        signedIn();
        // Link-type terms point at a URL on the seeded backend. The assertion checks only the URL
        // handed to loadUrl, which the shadow records.
        String rules = backend.baseUrl() + "__stub/preference_center";
        backend.seedSweepstakes(Map.of("id", 5, "name", "Autumn Draw", "storeId", 12, "startDate", STARTED,
                "terms", Map.of("type", "link", "content", rules)));
        Activity home = openDetail(openHub(), 0);

        home.findViewById(R.id.learnMore).performClick();
        home = follow(home);

        WebView web = home.findViewById(R.id.webView);
        assertEquals(rules, shadowOf(web).getLastLoadedUrl());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void participationStateDecidesTheDetailButton() throws Exception {
        signedIn();
        // Three cases in seeding order. With no flags the member enters by hand. Transaction-only
        // hides the button. Transaction-based with appParticipationAllowed left out still offers
        // "Enter now".
        backend.seedSweepstakes(Map.of("id", 1, "name", "Manual", "storeId", 12, "startDate", STARTED));
        backend.seedSweepstakes(Map.of("id", 2, "name", "Purchases only", "storeId", 12, "startDate", STARTED,
                "isTransactionBasedEntry", true, "appParticipationAllowed", false));
        backend.seedSweepstakes(Map.of("id", 3, "name", "Purchases or manual", "storeId", 12, "startDate", STARTED,
                "isTransactionBasedEntry", true));
        Activity home = openHub();

        home = openDetail(home, 0);
        assertEquals("Enter now", detailButton(home).getText().toString());
        home = back(home);
        home = openDetail(home, 1);
        assertEquals(View.GONE, detailButton(home).getVisibility());
        home = back(home);
        home = openDetail(home, 2);
        assertEquals("Enter now", detailButton(home).getText().toString());
        assertTrue(detailButton(home).isEnabled());
    }

    @Test
    public void listPagesUntilTheLastPage() throws Exception {
        signedIn();
        // Page size 5 with 12 records means pages of 5, 5 and 2, so the first load shows 5.
        backend.seed(Map.of("config", Map.of("pageSize", 5)));
        for (int id = 1; id <= 12; id++) backend.seedSweepstakes(sweepstakes(id, "Draw " + id));
        Activity home = openHub();
        assertEquals(5, list(home).getAdapter().getItemCount());

        // Four scrolls to the end are more than the two further pages need. The count staying at
        // 12 shows no load happens past the last page.
        for (int scroll = 0; scroll < 4; scroll++) {
            list(home).scrollBy(0, 100_000);
            home = follow(home);
            settle(home);
        }

        assertEquals(12, list(home).getAdapter().getItemCount());
        assertEquals("Draw 12", text(row(home, 11), R.id.tv_name));
    }

    @Test
    public void guestSeesWinnersButIsAskedToSignInForTheList() throws Exception {
        // As a guest, the list tab stays empty with a sign-in button, while the winners tab still
        // loads.
        guest();
        backend.seedSweepstakes(sweepstakes(1, "Summer Cash"));
        backend.seedWinner(Map.of("id", 1, "name", "Spring Draw", "amount", 250.0, "currencyCode", "USD"));
        Activity home = openHub();

        assertEquals("sweepstakesFragment", screenOf(home));
        assertEquals(0, list(home).getAdapter().getItemCount());
        View signIn = home.findViewById(R.id.button);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        settle(home);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Back on tab 0 the sign-in button is tapped, and it must leave for OnBoardingActivity.
        tabs.getTabAt(0).select();
        settle(home);
        signIn.performClick();
        Activity reached = follow(home);
        // The activity's class name is the failure message, so a wrong landing screen is named in
        // the report.
        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
    }

    @Test
    public void anEnteredSweepstakesCannotBeEnteredAgain() throws Exception {
        signedIn();
        backend.seedSweepstakes(sweepstakes(1, "Summer Cash"));
        // Enters once, taps Done, then goes back from detail to hub and from hub to home.
        Activity home = openDetail(openHub(), 0);
        detailButton(home).performClick();
        home = follow(home);
        home.findViewById(R.id.button).performClick();
        home = back(back(follow(home)));
        // Reopening the hub from the tile reloads the list, so the row shows the stored entry
        // count of "1".
        home.findViewById(R.id.clSweepstakesCard).performClick();
        home = follow(home);
        settle(home);

        assertEquals("1", text(row(home, 0), R.id.tv_entries));
        home = openDetail(home, 0);
        assertEquals("Thank you for entering!", detailButton(home).getText().toString());
        assertFalse(detailButton(home).isEnabled());
    }
}
