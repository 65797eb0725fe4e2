/*
 * Robolectric tests of the first screen a user reaches from the launcher, depending on what the
 * backend is set to return. The cases are a fresh install, a maintenance flag with a message, and
 * no network followed by a retry.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.alvozo.activity.LauncherActivity;
import com.alvozo.activity.MaintenanceActivity;
import com.alvozo.activity.OnBoardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start (jobs 1–3): where LauncherActivity sends a user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends ProgramHost {

    @Test
    public void freshInstallLandsOnCreateAccount() throws Exception {
        Activity reached = startProgram();

        assertTrue(reached.getClass().getName(), reached instanceof OnBoardingActivity);
        assertEquals("createAccountFragment", screenOf(reached));
    }

    @Test
    public void maintenanceShowsTheServersMessage() throws Exception {
        // The message set here must appear word for word in the maintenance screen's title view.
        backend.setMaintenance(true, "Back at 6 am after an upgrade");

        Activity reached = startProgram();

        assertTrue(reached.getClass().getName(), reached instanceof MaintenanceActivity);
        TextView message = reached.findViewById(R.id.tvLblTitle);
        assertEquals("Back at 6 am after an upgrade", message.getText().toString());
    }

    @Test
    public void withoutNetworkTheRetryRerunsTheStart() throws Exception {
        // With the network off, the launcher stays on screen and shows its retry button instead of
        // moving on.
        network(false);

        Activity reached = startProgram();

        assertTrue(reached instanceof LauncherActivity);
        View retry = reached.findViewById(R.id.btnPrimary);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The network is restored before the click, so the rerun start can reach onboarding.
        // follow gives the activity it moves to.
        network(true);
        retry.performClick();
        Activity next = follow(reached);

        assertTrue(next.getClass().getName(), next instanceof OnBoardingActivity);
    }
}
