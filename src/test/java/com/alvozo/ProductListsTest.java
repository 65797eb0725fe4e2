package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.base.LoadMoreAdapter;
import com.alvozo.model.response.GetCustomerProfileResponse;
import com.alvozo.model.response.ProductResponse;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.squareup.moshi.Moshi;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shopping list, weekly alert and promotional ads (issue 5, jobs 28–30) from the side menu, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest extends ProgramHost {

    private void seedProducts() {
        backend.seedProduct(Map.of("productId", 501, "storeId", 12, "name", "Red Apple", "departmentId", 1, "departmentName", "Produce",
                "price", 1.25, "saveUpTo", 30, "isWOW", true, "isWeekly", true));
        backend.seedProduct(Map.of("productId", 502, "storeId", 12, "name", "Green Apple", "departmentId", 1, "departmentName", "Produce",
                "price", 1.10, "saveUpTo", 10, "isWeekly", true));
        backend.seedProduct(Map.of("productId", 601, "storeId", 12, "name", "Whole Milk", "departmentId", 2, "departmentName", "Dairy",
                "price", 3.49, "saveUpTo", 20, "isWOW", true));
    }

    /** The member saved this product to the shopping list earlier (the likewish call product details makes). */
    private static void saved(long productId) throws Exception {
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(backend.baseUrl() + "services/go/v1/cdp/products/likewish"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"productId\":" + productId + ",\"save\":1,\"actionType\":\"wishlist\"}")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(r.body(), 200, r.statusCode());
    }

    /** The shopping list as the stand-in holds it for the signed-in member. */
    private static String savedAtStandIn() throws Exception {
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(backend.baseUrl() + "services/go/v2/cdp/products/wishlist/list?storeId=12")).GET().build(),
                HttpResponse.BodyHandlers.ofString());
        return com.google.gson.JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data").get("Product").toString();
    }

    /** Signed in, two products on the shopping list, on the shopping list screen (side menu 3). */
    private RecyclerView shoppingList() throws Exception {
        signedIn();
        seedProducts();
        saved(501);
        saved(601);
        screen = tapMenuEntry(startProgram(), 3);
        assertEquals("wishlistFragment", screenOf(screen));
        return screen.findViewById(R.id.rvWishList);
    }

    /** Job 28: the side menu's shopping list shows the products the member saved. */
    @Test
    public void shoppingListFromMenuShowsSavedProducts() throws Exception {
        RecyclerView list = shoppingList();
        assertTrue("list shown", list.isShown());
        assertEquals(List.of("Red Apple", "Whole Milk"), names(list));
    }

    /** Job 28 rule: removing a product drops it from the list and from the member's list at the stand-in. */
    @Test
    public void removingAnItemDropsItFromListAndStandIn() throws Exception {
        RecyclerView list = shoppingList();
        ItemRow row = new ItemRow(list, 0);
        click(row.remove);
        assertEquals(List.of("Whole Milk"), names(list));
        assertEquals("[601]", savedAtStandIn());
    }

    /** Job 28 rule: a guest who chose a store sees the sign-up prompt on the shopping list, and no products. */
    @Test
    public void guestShoppingListShowsSignUpPrompt() throws Exception {
        backend.seedStore(STORE);
        seedProducts();
        screen = startProgram();
        click(screen.findViewById(R.id.tvHeaderLink));
        RecyclerView stores = screen.findViewById(R.id.rvStoreList);
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 1920);
        click(stores.getChildAt(0));
        click(screen.findViewById(R.id.ok_button));
        assertTrue(store().isGuest());

        screen = tapMenuEntry(screen, 3);
        assertEquals("wishlistFragment", screenOf(screen));
        assertEquals("sign-up prompt", View.VISIBLE, screen.findViewById(R.id.groupPrimary).getVisibility());
        assertTrue("prompt message", screen.findViewById(R.id.tvMessageTitle).isShown());
        assertEquals(0, names(screen.findViewById(R.id.rvWishList)).size());
    }

    /** Job 28 rule: a member whose shopping list is empty is not asked to sign in. */
    @Test
    public void memberWithAnEmptyListIsNotAskedToSignIn() throws Exception {
        signedIn();
        screen = tapMenuEntry(startProgram(), 3);
        assertEquals("wishlistFragment", screenOf(screen));
        ApiViewStateConstraintLayout state = (ApiViewStateConstraintLayout) screen.findViewById(R.id.listHolder).getParent();
        assertFalse("sign-in prompt shown", state.isStateShown());
    }

    /** Job 29: the side menu's weekly alert lists the store's WOW deals, best saving first. */
    @Test
    public void weeklyAlertFromMenuListsWowDeals() throws Exception {
        signedIn();
        seedProducts();
        screen = tapMenuEntry(startProgram(), 2);

        assertEquals("wowAlertFragment", screenOf(screen));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(List.of("Red Apple", "Whole Milk"), names(list));
    }

    /** Job 30: the side menu's promotional ads open the product tabs for the weekly ad. */
    @Test
    public void promotionalAdsFromMenuOpenProductTabs() throws Exception {
        signedIn();
        seedProducts();
        screen = tapMenuEntry(startProgram(), 1);

        assertEquals("productListFragment", screenOf(screen));
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("Produce", tabs.getTabAt(0).getText().toString());
        assertEquals(List.of("Red Apple", "Green Apple"), names(screen.findViewById(R.id.rvProductList)));
    }

    /** Job 30: a weekly-ads link given to the launcher opens the product list with the store's ads. */
    @Test
    public void weeklyAdsLinkOpensTheProductList() throws Exception {
        signedIn();
        seedProducts();
        android.content.Intent link = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.alvozo.activity.LauncherActivity.class).putExtra("uri", "com.sampleshop.loyaltyapp://weekly_ads");
        screen = follow(org.robolectric.Robolectric.buildActivity(com.alvozo.activity.LauncherActivity.class, link).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen = follow(screen);

        assertEquals("productListFragment", screenOf(screen));
        assertEquals(List.of("Red Apple", "Green Apple"), names(screen.findViewById(R.id.rvProductList)));
    }

    /** Job 29 rule: the weekly alert pages by scrolling, and stops at the last page (twelve deals, ten a page). */
    @Test
    public void weeklyAlertPagesToItsEnd() throws Exception {
        signedIn();
        for (int i = 1; i <= 12; i++)
            backend.seedProduct(Map.of("productId", 700 + i, "storeId", 12, "name", "Deal " + i, "price", 2.0, "saveUpTo", 50 - i, "isWOW", true));
        screen = tapMenuEntry(startProgram(), 2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(10, names(list).size());

        scrollToEnd(list);
        assertEquals(12, names(list).size());
        assertEquals("Deal 12", names(list).get(11));

        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    private void scrollToEnd(RecyclerView list) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 100_000);
        screen = follow(screen);
    }

    /** The row views the shopping list's click listener answers. */
    private static final class ItemRow {
        final View remove;

        ItemRow(RecyclerView list, int position) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            assertNotNull("row " + position, holder);
            remove = ((app.adapters.ProductRowHolder) holder).binding.iconView;
        }
    }
}
