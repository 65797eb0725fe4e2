/*
 * Drives the app from a signed-in start through a product search to the product details screen. It
 * then taps the find-store button and checks the availability list against stores and products
 * seeded in the backend. productDetails leaves the shared screen field on the details screen.
 * stores reads the names straight from the StoreAdapter, and text gathers what a row visibly
 * shows, so both the list's data and its display are checked.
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
import app.adapters.StoreAdapter;
import com.alvozo.model.response.GetCustomerProfileResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where to find it (job 27): product details' find-store button lists the nearby stores that stock the product. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest extends ProgramHost {

    /** Signed in, searches "apple" from the home header and opens the hit: the product details. */
    private void productDetails() throws Exception {
        // Home is reached at once because signedIn ran first; screen is reassigned after the query
        // is submitted because the submit can carry the test to another activity.
        screen = startProgram();
        click(R.id.searchView);
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("apple", true);
        screen = follow(screen);
        RecyclerView results = screen.findViewById(R.id.rv_search_all_categories);
        // The test opens the row at position 1 as the hit; waiting until that view holder exists
        // keeps the click from meeting null while results are still loading.
        waitUntil("search results", () -> results.findViewHolderForAdapterPosition(1) != null);
        click(results.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("productDetailsFragment", screenOf(screen));
    }

    /** The store names the availability list holds, in order. */
    private static List<String> stores(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (GetCustomerProfileResponse.PreferredStore store : ((StoreAdapter) list.getAdapter()).getStores()) names.add(store.getName());
        return names;
    }

    /** Job 27: product details → find in store → the nearby stores stocking the product, nearest first. */
    @Test
    public void findInStoreListsNearbyStoresWithProduct() throws Exception {
        signedIn();
        // Store 12 stocks product 501 at 1.25 and store 14 at 1.35. Pine Road, store 15, is seeded
        // with no product, so the expected two-name list leaves it out.
        backend.seedStore(Map.of("id", 14, "name", "Oak Avenue", "address", "9 Oak Ave", "zipCode", "30305", "latitude", 33.85, "longitude", -84.38));
        backend.seedStore(Map.of("id", 15, "name", "Pine Road", "address", "3 Pine Rd", "zipCode", "30303", "latitude", 33.76, "longitude", -84.39));
        backend.seedProduct(Map.of("productId", 501, "storeId", 12, "name", "Red Apple", "departmentId", 1, "departmentName", "Produce", "price", 1.25));
        backend.seedProduct(Map.of("productId", 501, "storeId", 14, "name", "Red Apple", "departmentId", 1, "departmentName", "Produce", "price", 1.35));
        productDetails();

        click(R.id.btn_find_store_detail);

        assertEquals("nav_find_store", screenOf(screen));
        RecyclerView list = screen.findViewById(R.id.rvAvailabilityStores);
        assertTrue("store list shown", list.isShown());
        // Order matters: Main Street must come before Oak Avenue, the nearest-first order this
        // test expects.
        assertEquals(List.of("Main Street", "Oak Avenue"), stores(list));
        assertTrue("first row shows the store", text(list.findViewHolderForAdapterPosition(0).itemView).contains("Main Street"));
    }

    /** All text a view shows. */
    private static String text(View view) {
        // Recurses through view groups and joins each shown child's text with a newline. Hidden
        // children are skipped, and views that are neither text nor groups add nothing, so the
        // result is only what the row displays.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i).isShown()) all.append(text(group.getChildAt(i))).append('\n');
        }
        return all.toString();
    }
}
