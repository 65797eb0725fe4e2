/*
 * Drives the digital-offer, entries-and-savings and receipts screens end to end under Robolectric,
 * starting each time from LauncherActivity through ProgramHost. Each test first puts data in the
 * test backend (transactions, a signed-in member or a guest) and then reaches a screen through the
 * side menu, a home tile or an intent. The destination is read off the home activity's navigation
 * graph with shown and screenOf. The app's answers arrive asynchronously, so checks on loaded data
 * sit behind waitUntil, which keeps the main looper running. Tests that use click rely on the
 * inherited screen field being set first, as entriesTabs does.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks2.DigitalReceiptFragment;
import app.callbacks2.OrdersFragment2;
import app.callbacks2.OrdersListFragment;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.OnBoardingActivity;
import com.alvozo.fragments.coupons.DigitalCouponFragment;
import com.alvozo.fragments.coupons.DigitalOffersFragment;
import com.alvozo.fragments.entries.DigitalReceiptsFragment;
import com.alvozo.fragments.entries.EntriesTabFragment;
import com.alvozo.model.response.DigitalMonthlyYearlyResponse;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: digital offers (31), the entries & savings tabs (32) and the receipts list with a receipt's PDF (33). */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest extends ProgramHost {

    /**
     * A signed-in member opens menu position 7. The offers screen must set FLAG_SECURE on its
     * window, and its pager container must hold the content-cards fragment, whose list the test
     * expects to be empty.
     */
    @Test
    public void digitalOffersShowTheCardListWithScreenshotsBlocked() throws Exception {
        signedIn();
        Activity home = startProgram();

        home = tapMenuEntry(home, 7);

        assertEquals("digitalOffersFragment", screenOf(home));
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        DigitalOffersFragment offers = (DigitalOffersFragment) shown(home);
        Fragment cards = offers.getChildFragmentManager().findFragmentById(R.id.pagerContainer);
        assertTrue(String.valueOf(cards), cards instanceof ContentCardsFragment);
        RecyclerView list = firstOf(cards.requireView(), RecyclerView.class);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * A guest taps the offers card on home. The offers screen shows its sign-up button instead,
     * and that button must start OnBoardingActivity with CAME_FROM set to the create-account
     * value.
     */
    @Test
    public void guestOnDigitalOffersIsAskedToCreateAnAccount() throws Exception {
        guest();
        Activity home = startProgram();

        home.findViewById(R.id.clDigitalOffersCard).performClick();
        settle(home);
        assertEquals("digitalOffersFragment", screenOf(home));
        View signUp = home.findViewById(R.id.buttonLogin);
        assertTrue(signUp.isShown());
        signUp.performClick();
        Activity reached = follow(home);

        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
        assertEquals("nav_to_create_account", reached.getIntent().getStringExtra("CAME_FROM"));
    }

    @Test
    public void anOfferLinkOpensTheCouponScreen() throws Exception {
        signedIn();
        HomeActivity home = (HomeActivity) startProgram();

        // What a content card's link does (DigitalOffersActionListener routes card.url the same way).
        home.handleIntent(new Intent().putExtra("uri", "com.sampleshop.loyaltyapp.branch://digital_coupon"));
        settle(home);
        // The routing lands asynchronously, so the test polls the destination name instead of
        // asserting right after the intent is handled.
        waitUntil("coupon screen", () -> "couponFragment".equals(screenOf(home)));

        assertTrue(shown(home) instanceof DigitalCouponFragment);
        // The coupon screen is expected to show the generic error alert text in a shown view of
        // its own tree.
        assertNotNull(visibleText(shown(home).requireView(), home.getString(R.string.alert_message_error)));
    }

    /** Signed in with purchases on these days, the home screen's savings tile: the entries tabs. */
    private EntriesTabFragment entriesTabs(String... days) throws Exception {
        // Transactions are seeded before signing in and starting, so the backend already holds
        // them when the app first asks for them.
        seedTransactions(days);
        signedIn();
        screen = startProgram();
        screen.findViewById(R.id.clTotalSavingsCard).performClick();
        // follow is called only to run the looper until things settle; its result is not stored,
        // so screen stays the home activity that shown reads the tab fragment from.
        follow(screen);
        return (EntriesTabFragment) shown(screen);
    }

    @Test
    public void savingsTileOpensTheEntriesTabsWithTotalsAndReceipts() throws Exception {
        // Three transactions saving 2.5 each: the total tab should list 3 rows, and the savings
        // text should read 3 × 2.5 = 7.50, shown as USD7.50.
        EntriesTabFragment tabs = entriesTabs("2026-01-05", "2026-01-06", "2025-12-10");
        DigitalReceiptFragment total = page(tabs, DigitalReceiptFragment.class);
        waitUntil("total tab rows", () -> total.getAdapter() != null && total.getAdapter().getItemCount() == 3);

        assertEquals("receiptDescriptionFragment", screenOf(screen));
        assertEquals("USD7.50", ((TextView) tabs.requireView().findViewById(R.id.entries_savings_text)).getText().toString());

        // click waits a second before tapping, which gets past the double-tap guard, then follows.
        // The first row should open the receipt's web page.
        click(firstOf(total.requireView(), RecyclerView.class).getChildAt(0));
        waitUntil("receipt page", () -> "webViewFragment".equals(screenOf(screen)));
    }

    @Test
    public void aReceiptFromTheListOpensAsAPdf() throws Exception {
        seedTransactions("2026-01-05", "2026-01-06");
        signedIn();
        Activity home = startProgram();

        // Position 4 of the side menu is the receipts list.
        home = tapMenuEntry(home, 4);
        DigitalReceiptsFragment receipts = (DigitalReceiptsFragment) shown(home);
        waitUntil("receipt rows", () -> receipts.getAdapter().getItemCount() == 2);
        settle(home);
        // For a signed-in member, none of the three guest-prompt views may be shown (count 0). The
        // guest test below expects all 3.
        assertEquals("guest prompt's views shown", 0, guestPromptShown(home));
        RecyclerView list = firstOf(receipts.requireView(), RecyclerView.class);
        list.getChildAt(0).performClick();
        // home is reassigned above, so the lambdas need this effectively final copy.
        Activity shownHome = home;
        waitUntil("receipt page", () -> "webViewFragment".equals(screenOf(shownHome)));
        View pdf = home.findViewById(R.id.pdfView);
        // The PDF view appears only once the receipt has been fetched, so its visibility is polled
        // rather than checked once.
        waitUntil("pdf shown", () -> pdf.getVisibility() == View.VISIBLE);

        File file = new File(home.getCacheDir(), "receipt.pdf");
        // Reading the bytes as ISO-8859-1 maps each byte to exactly one char, so the check sees
        // the file's first four bytes unchanged and matches them against the PDF header.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.shareBtn).getVisibility());
    }

    @Test
    public void guestOnTheReceiptsListIsAskedToSignIn() throws Exception {
        guest();
        Activity home = tapMenuEntry(startProgram(), 4);

        assertEquals("digitalReceiptsFragment", screenOf(home));
        assertEquals(3, guestPromptShown(home));
    }

    /** How many of the receipts list's sign-in prompt views (image, message, button) are shown. */
    private static long guestPromptShown(Activity home) {
        // isShown also requires every ancestor to be visible, so a prompt view inside a hidden
        // container counts as not shown.
        return java.util.stream.IntStream.of(R.id.progressIndicator, R.id.emptyOfferView, R.id.buttonLogin)
                .filter(id -> home.findViewById(id).isShown()).count();
    }

    @Test
    public void monthlyTabGroupsByMonthAndYearlyTabByYear() throws Exception {
        // Worked layout of the 14 days: index 0 falls in one month, index 1 in a month of the year
        // before, and indices 2 to 13 give twelve days of a third month in that same earlier year.
        // That makes 3 monthly groups and 2 yearly groups of 1 and 13.
        String[] days = new String[14];
        days[0] = "2026-01-05";
        days[1] = "2025-12-10";
        for (int i = 2; i < days.length; i++) days[i] = String.format("2025-11-%02d", i);
        EntriesTabFragment tabs = entriesTabs(days);

        OrdersFragment2 monthly = page(tabs, OrdersFragment2.class);
        OrdersListFragment yearly = page(tabs, OrdersListFragment.class);
        waitUntil("monthly groups", () -> monthly.getOrders().size() == 3);
        waitUntil("yearly groups", () -> yearly.orders.size() == 2);

        assertEquals(List.of("January 2026", "December 2025", "November 2025"), keys(monthly.getOrders()));
        assertEquals(List.of("2026", "2025"), keys(yearly.orders));
        RecyclerView yearlyList = firstOf(yearly.requireView(), RecyclerView.class);
        // Scrolling far past the end asks for more rows. The later yearly group reaches all 13
        // transactions only once that further load has come back.
        yearlyList.scrollBy(0, 100_000);
        waitUntil("yearly second page", () -> yearly.orders.get(1).getData().size() == 13);
    }

    @Test
    public void receiptListLoadsTheNextPageOnScrollAndStopsAtTheLast() throws Exception {
        String[] days = new String[12];
        // Twelve consecutive days give twelve receipts: a first page of 10 and a second page of 2.
        for (int i = 0; i < days.length; i++) days[i] = String.format("2026-01-%02d", i + 1);
        seedTransactions(days);
        signedIn();
        Activity home = startProgram();
        home = tapMenuEntry(home, 4);
        DigitalReceiptsFragment receipts = (DigitalReceiptsFragment) shown(home);
        RecyclerView list = firstOf(receipts.requireView(), RecyclerView.class);
        waitUntil("first page", () -> receipts.getAdapter().getItemCount() == 10);
        List<String> inserted = new ArrayList<>();
        // The observer is registered after the first page, so it records only later inserts, each
        // as "start+count".
        receipts.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { inserted.add(start + "+" + count); }
        });

        list.scrollBy(0, 100_000);
        waitUntil("second page", () -> receipts.getAdapter().getItemCount() == 12);
        // "10+2" means the second page's two rows were reported as inserted at positions 10 and
        // 11, not as a full data change.
        assertTrue("the page's rows are reported as inserted: " + inserted, inserted.contains("10+2"));
        // A scroll after the last page must load nothing: the count stays 12, hasMoreAll is false
        // and the page counter stays at 2.
        list.scrollBy(0, 100_000);

        assertEquals(12, receipts.getAdapter().getItemCount());
        assertFalse(receipts.getViewModel().getHasMoreAll());
        assertEquals(2, receipts.getViewModel().getAllPage());
    }

    @Test
    public void memberWithoutPurchasesSeesAnEmptyReceiptsList() throws Exception {
        signedIn();
        Activity home = startProgram();

        home = tapMenuEntry(home, 4);
        DigitalReceiptsFragment receipts = (DigitalReceiptsFragment) shown(home);
        // The wait is on the Success state, because an item count of 0 would already hold before
        // loading has finished.
        waitUntil("loaded", () -> receipts.getViewModel().getPendingState().getValue() instanceof app.api.Success);

        assertEquals(0, receipts.getAdapter().getItemCount());
        assertNotNull(visibleText(receipts.requireView(), home.getString(R.string.no_record_found)));
    }

    private static void seedTransactions(String... days) {
        int n = 0;
        for (String day : days) {
            // Map.of returns an immutable map, so it is copied into a HashMap before the id is
            // added. Each transaction is worth 10.0, saves 2.5, gives one entry and is timed 10:00
            // UTC on its day.
            Map<String, Object> tx = new HashMap<>(Map.of("phone", "5550003333", "dialCode", "+1", "storeId", 12,
                    "amount", 10.0, "savings", 2.5, "entries", 1, "transaction_time", day + "T10:00:00.000Z"));
            // Ids run 7000, 7001, … in the order the days are given, so each seeded transaction
            // has a distinct id.
            tx.put("id", 7000 + n++);
            backend.seedTransaction(tx);
        }
    }

    /** The fragment the home graph shows now. */
    static Fragment shown(Activity home) {
        // Takes the primary navigation fragment of the first NavHostFragment found. It is null
        // when there is none, and a cast error comes first if the activity is not a
        // FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) return fragment.getChildFragmentManager().getPrimaryNavigationFragment();
        }
        return null;
    }

    /** The entries tab page of the given type (the pager keeps all three alive). */
    private static <T extends Fragment> T page(EntriesTabFragment tabs, Class<T> type) throws Exception {
        // The one-element array lets the lambda store what it finds. The cast is unchecked but
        // safe, since only instances of type are put in it.
        T[] found = (T[]) new Fragment[1];
        waitUntil(type.getSimpleName() + " page", () -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = type.cast(f);
            // While the page is missing, each poll selects its tab (0 total, 1 monthly, 2 yearly)
            // so the pager creates it. A later poll then finds it among the child fragments.
            if (found[0] == null) ((TabLayout) tabs.requireView().findViewById(R.id.entries_tabs)).getTabAt(
                    type == DigitalReceiptFragment.class ? 0 : type == OrdersFragment2.class ? 1 : 2).select();
            return found[0] != null;
        });
        return found[0];
    }

    private static List<String> keys(List<DigitalMonthlyYearlyResponse.Order> groups) {
        List<String> keys = new ArrayList<>();
        for (DigitalMonthlyYearlyResponse.Order group : groups) keys.add(group.getKey());
        return keys;
    }

    private static <T extends View> T firstOf(View root, Class<T> type) {
        // Depth-first in child order with the root checked first; returns null when no view in the
        // tree is of the type.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView visibleText(View root, String text) {
        // Matches only a shown TextView whose text equals the string exactly; contentEquals
        // compares across CharSequence types such as spanned text.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = visibleText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
