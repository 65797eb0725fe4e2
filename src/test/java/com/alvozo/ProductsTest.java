/*
 * Robolectric tests drive the product screens of the launched program against products seeded into
 * the test backend for store 12. They cover search from the home header, browsing departments from
 * the weekly-ad tile, the filter and sort dialogs, and product details with its wishlist toggle.
 * Each test seeds products first, either directly or through home, then taps views by id. It
 * checks the fragment name that screenOf reports and the row names from names. The dialog and row
 * helpers find views inside dialogs shown by child fragment managers, which lie outside the
 * activity's own view tree.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.tabs.TabLayout;
import app.base.LoadMoreAdapter;
import com.alvozo.model.response.ProductResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Products (issue 5, jobs 22–30) from LauncherActivity, against the backend stand-in's seeded products. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends ProgramHost {

    /**
     * Four products in two departments, so the browse screen has two tabs. In Produce, saveUpTo is
     * 30, 20 and 10 for Green Apple, Carrots and Red Apple, the order the browse test expects with
     * best savings first. The prices 0.90, 1.10 and 1.25 give Carrots, Green Apple, Red Apple when
     * sorted lowest first. Dairy holds only Whole Milk.
     */
    private void seedProducts() {
        backend.seedProduct(Map.of("productId", 501, "storeId", 12, "name", "Red Apple", "departmentId", 1, "departmentName", "Produce",
                "subCategoryId", 11, "subCategoryName", "Fruit", "price", 1.25, "saveUpTo", 10, "codeUPC", "0001"));
        backend.seedProduct(Map.of("productId", 502, "storeId", 12, "name", "Green Apple", "departmentId", 1, "departmentName", "Produce",
                "subCategoryId", 11, "subCategoryName", "Fruit", "price", 1.10, "saveUpTo", 30, "codeUPC", "0002"));
        backend.seedProduct(Map.of("productId", 503, "storeId", 12, "name", "Carrots", "departmentId", 1, "departmentName", "Produce",
                "subCategoryId", 12, "subCategoryName", "Vegetables", "price", 0.90, "saveUpTo", 20, "codeUPC", "0003"));
        backend.seedProduct(Map.of("productId", 601, "storeId", 12, "name", "Whole Milk", "departmentId", 2, "departmentName", "Dairy",
                "subCategoryId", 21, "subCategoryName", "Milk", "price", 3.49, "saveUpTo", 5, "codeUPC", "0004"));
    }

    /** Job 22: the home search header opens search; a query shows the matching products; a hit opens its details. */
    @Test
    public void searchFromHomeHeaderOpensProduct() throws Exception {
        signedIn();
        seedProducts();
        screen = startProgram();

        click(R.id.searchView);
        assertEquals("search_fragment", screenOf(screen));
        // Lets up to one second of posted or delayed main-thread work run before the query is
        // typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        SearchView search = screen.findViewById(R.id.searchView);
        search.requestFocus();
        // A partial query set without submitting checks that typing keeps focus; only the next
        // setQuery, with submit true, fires the search.
        search.setQuery("app", false);
        assertTrue("typing keeps the search field", search.hasFocus());
        search.setQuery("apple", true);
        // Later lookups go through whatever activity follow returns, so screen is reassigned.
        screen = follow(screen);
        RecyclerView results = screen.findViewById(R.id.rv_search_all_categories);
        // Results can arrive after the submit returns, so the test waits until the list has rows
        // before it asserts on them.
        waitUntil("search results", () -> !names(results).isEmpty());
        assertTrue("all-categories results shown", results.isShown());
        // "apple" matches the two apples and neither Carrots nor Whole Milk.
        assertEquals(List.of("Red Apple", "Green Apple"), names(results));

        click(results.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("productDetailsFragment", screenOf(screen));
        assertEquals("Red Apple", ((TextView) screen.findViewById(R.id.tvProductName)).getText().toString());
    }

    /** Signed in with the seeded products, on the home screen. */
    private void home() throws Exception {
        signedIn();
        seedProducts();
        screen = startProgram();
    }

    /** The browse tile: department tabs, the first department's products. */
    private RecyclerView browse() throws Exception {
        // Needs home() first: screen must already be the home activity that holds the weekly-ad
        // card.
        click(R.id.clWeeklyAdCard);
        assertEquals("productListFragment", screenOf(screen));
        return screen.findViewById(R.id.rvProductList);
    }

    /** Job 23: the home browse tile opens the department tabs with the first department's products, best savings first. */
    @Test
    public void browseByDepartmentFromHomeTile() throws Exception {
        home();

        RecyclerView products = browse();

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Produce", tabs.getTabAt(0).getText().toString());
        // Descending saveUpTo within Produce: 30, 20, 10.
        assertEquals(List.of("Green Apple", "Carrots", "Red Apple"), names(products));
        assertTrue("signed in still", store().isRegistered());
    }

    /** The view of the dialog the nav host shows on top (filter or sort). */
    private View dialog() {
        // Searches one level down, in each top-level fragment's child manager. A dialog attached
        // straight to the activity's manager, or nested deeper, is not found. The first dialog
        // fragment with a live dialog wins.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            for (Fragment shown : f.getChildFragmentManager().getFragments()) {
                if (shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null) {
                    // The decor view is returned so findViewById and findViewsWithText reach the
                    // dialog's own window.
                    return ((DialogFragment) shown).getDialog().getWindow().getDecorView();
                }
            }
        }
        throw new AssertionError("no dialog on " + screenOf(screen));
    }

    /** The row of a list (or expandable list) that shows [text]. */
    private static View row(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matching is by contained text with case ignored, so the first view in traversal order
        // that contains the text is returned.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no row " + text, !found.isEmpty());
        return found.get(0);
    }

    /** Job 24: the toolbar filter opens the departments; choosing Dairy shows the Dairy products. */
    @Test
    public void filterDialogChoosesDepartment() throws Exception {
        home();
        browse();

        click(R.id.ivFilter);
        assertEquals("productFilterDialogFragment", screenOf(screen));
        // The matching view is the label, so the click goes to its parent, the row that holds it.
        click((View) row(dialog(), "Dairy").getParent());
        click(dialog().findViewById(R.id.btnApplyFilter));

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Dairy is the second tab, index 1, after Produce.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(List.of("Whole Milk"), names(screen.findViewById(R.id.rvProductList)));
    }

    /** Job 25: tapping the shown department opens the sort options; lowest price first reorders the list. */
    @Test
    public void sortDialogOrdersByPrice() throws Exception {
        home();
        browse();

        // Tapping the already selected first tab opens the sort options rather than switching
        // department.
        click(((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(0).view);
        assertEquals("productSortDialogFragment", screenOf(screen));
        click(dialog().findViewById(R.id.rbPriceLowToHigh));

        // Prices ascending within Produce: 0.90, 1.10, 1.25.
        assertEquals(List.of("Carrots", "Green Apple", "Red Apple"), names(screen.findViewById(R.id.rvProductList)));
    }

    /** Job 26: a product from the list opens its details (view recorded); adding it puts it on the shopping list. */
    @Test
    public void productDetailsAddsToShoppingList() throws Exception {
        home();
        // Store 12 is seeded so the details screen can fill its store line. Its name, state and
        // number come out as "name, state (Store #number)".
        backend.seedStore(Map.of("id", 12, "name", "Main Street", "number", "0012", "state", "GA", "zip", "30301"));
        RecyclerView products = browse();

        click(products.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("productDetailsFragment", screenOf(screen));
        assertEquals("Green Apple", ((TextView) screen.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals("Main Street, GA (Store #0012)", ((TextView) screen.findViewById(R.id.tvDescriptionStore)).getText().toString());
        // Green Apple (502) is the top row; opening it once records one view.
        assertEquals(1, backend.viewsOf(502));

        click(R.id.favorite_layout);
        // The wishlist is looked up by the member's phone and holds only the added product's id,
        // as a long.
        assertEquals(java.util.Set.of(502L), backend.wishlistOf("5550003333"));
        // After adding, the favourite control's label reads as the removal action.
        assertEquals("Remove from wishlist", ((TextView) screen.findViewById(R.id.favorite_layout)).getText().toString());
    }

    /** Rule: a search nothing matches shows the no-results text and no result list. */
    @Test
    public void emptySearchShowsNoResults() throws Exception {
        home();
        click(R.id.searchView);

        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("zucchini", true);
        // No seeded name contains "zucchini", so the search returns nothing.
        screen = follow(screen);

        TextView noResults = screen.findViewById(R.id.tv_no_results);
        assertTrue("no-results text shown", noResults.isShown());
        // The no-results text includes the query that was typed.
        assertTrue(noResults.getText().toString(), noResults.getText().toString().contains("zucchini"));
        assertTrue("no result rows", names(screen.findViewById(R.id.rv_search_all_categories)).isEmpty());
    }
}
