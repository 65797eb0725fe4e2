/*
 * Robolectric tests of the notification screen as reached from product details. openNotifications
 * seeds one product, walks from home through the browse tile and product list to the details, then
 * taps the header bell. It leaves the activity in the shared screen field, which each test
 * inspects afterwards. The signed-in test reads topic titles from the list, and the guest test
 * reads the empty state of the screen's root layout.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alvozo.model.response.GetCustomerProfileResponse;
import com.alvozo.widget.ApiViewStateConstraintLayout;
import com.squareup.moshi.Moshi;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification screen (NotificationFragment), opened by the product details' header bell from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ProgramHost {

    /** From home: the browse tile, the first product's details, then the header bell. */
    private void openNotifications() throws Exception {
        // One product for store 12 is enough to give the product list a first row to open.
        backend.seedProduct(Map.of("productId", 501, "storeId", 12, "name", "Red Apple", "departmentId", 1, "departmentName", "Produce",
                "subCategoryId", 11, "subCategoryName", "Fruit", "price", 1.25, "saveUpTo", 10, "codeUPC", "0001"));
        screen = startProgram();
        click(R.id.clWeeklyAdCard);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. The
        // first row must therefore already be on screen for this click to work.
        click(((RecyclerView) screen.findViewById(R.id.rvProductList)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("productDetailsFragment", screenOf(screen));

        click(R.id.ivNotification);
        assertEquals("notificationHistoryFragment", screenOf(screen));
        // The bell belongs to the details header. Once the notification screen replaces the
        // details, the bell must no longer be shown.
        assertFalse("the details' bell is gone", screen.findViewById(R.id.ivNotification).isShown());
    }

    /** A signed-in member (isLoggedIn) sees the fixed notification topics and the sign-up button. */
    @Test
    public void memberSeesNotificationTopics() throws Exception {
        signedIn();
        openNotifications();

        assertTrue("sign-up button", screen.findViewById(R.id.btnSignUp).isShown());
        RecyclerView list = screen.findViewById(R.id.rvNotification);
        List<String> titles = new ArrayList<>();
        // Only laid-out children of the list are read. All three topic rows must fit on screen for
        // the titles to match.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvNotificationTitle)).getText().toString());
        }
        assertEquals(List.of("Weekly Wow! Alerts", "72-Hour Sales", "Sweepstakes"), titles);
    }

    /** A guest has no notification history to fetch (the main API serves none): the empty state shows. */
    @Test
    public void guestSeesEmptyState() throws Exception {
        backend.seedStore(STORE);
        // The guest never signs in. The only setup is a preferred store, id 12, saved locally.
        store().setPreferredStore(new Moshi.Builder().build()
                .adapter(GetCustomerProfileResponse.PreferredStore.class).fromJson("{\"id\":12,\"name\":\"Main Street\"}"));
        openNotifications();

        ApiViewStateConstraintLayout root = screen.findViewById(R.id.clRootNotification);
        assertTrue("empty state shown", root.isStateShown());
        // The empty-state title is found through the id the layout reports, not through a fixed
        // view id.
        assertEquals("No notifications found", ((TextView) root.findViewById(root.getStateTitleId())).getText().toString());
        assertFalse("no sign-up button", screen.findViewById(R.id.btnSignUp).isShown());
    }
}
