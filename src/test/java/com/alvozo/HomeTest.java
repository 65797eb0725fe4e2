/*
 * Robolectric tests of where a returning user lands and what the home side menu does. Each test
 * sets up a session or a saved store through the ProgramHost base, starts the program from its
 * launcher, and checks the activity and navigation screen it reaches. Menu taps and dialog clicks
 * can move to another activity, so the tests replace the activity they hold with the one that
 * tapMenuEntry or follow returns before asserting.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.session.PreferenceStore;
import com.alvozo.activity.HomeActivity;
import com.alvozo.activity.OnBoardingActivity;
import com.alvozo.model.response.GetCustomerProfileResponse;
import com.squareup.moshi.Moshi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home shell (issue 4: jobs 1 and 4, and 48) as a returning user meets it from LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ProgramHost {

    @Test
    public void signedInUserLandsOnHome() throws Exception {
        signedIn();

        Activity reached = startProgram();

        assertTrue(reached.getClass().getName(), reached instanceof HomeActivity);
        assertEquals("homeFragment", screenOf(reached));
        TextView storeName = reached.findViewById(R.id.tvStoreName);
        // Only the start of the store strip is checked. Whatever the strip shows after the store
        // name is not tested.
        assertTrue(storeName.getText().toString(), storeName.getText().toString().startsWith("Main Street"));
    }

    @Test
    public void guestWithSavedStoreLandsOnHome() throws Exception {
        backend.seedStore(STORE);
        // There is no sign-in here. The guest has only a preferred store, id 12 named "Main
        // Street", built from JSON with Moshi and saved locally. HomeActivity must be reached on
        // that saved store alone.
        GetCustomerProfileResponse.PreferredStore preferred = new Moshi.Builder().build()
                .adapter(GetCustomerProfileResponse.PreferredStore.class).fromJson("{\"id\":12,\"name\":\"Main Street\"}");
        store().setPreferredStore(preferred);

        Activity reached = startProgram();

        assertTrue(reached.getClass().getName(), reached instanceof HomeActivity);
        assertEquals("homeFragment", screenOf(reached));
    }

    @Test
    public void sideMenuOrderHistoryOpensOrderHistory() throws Exception {
        signedIn();
        Activity home = startProgram();

        // Menu entry 4 is order history. The activity that tapMenuEntry returns replaces the home
        // activity held here.
        home = tapMenuEntry(home, 4);

        // orderHistoryFragment is the order-history graph; its start is the receipts list.
        assertEquals("digitalReceiptsFragment", screenOf(home));
    }

    @Test
    public void signOutReturnsToOnboarding() throws Exception {
        signedIn();
        Activity home = startProgram();

        home = tapMenuEntry(home, 13);
        // Sign-out (entry 13) asks for confirmation in an AlertDialog. Clicking its positive
        // button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // follow gives the activity that the confirmed sign-out moves to.
        Activity reached = follow(home);

        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
        // Sign-out must clear both the backend's current customer and the stored access token. The
        // token counts as cleared when it reads back empty, which is also the default passed to
        // getString.
        assertEquals(null, backend.currentCustomerId());
        assertEquals("", PreferenceStore.getString("user_access_token", ""));
    }

    @Test
    public void expiredSessionSignsOutToOnboarding() throws Exception {
        signedIn();
        Activity home = startProgram();
        assertTrue(home instanceof HomeActivity);

        // The session expires only after home is already showing. The order-history request made
        // by the next tap is therefore the one that meets the expired session.
        backend.expireSession();
        home = tapMenuEntry(home, 4);
        Activity reached = follow(home);

        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
        assertEquals("", PreferenceStore.getString("user_access_token", ""));
    }
}
