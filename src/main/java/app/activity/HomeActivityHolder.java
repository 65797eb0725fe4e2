package app.activity;

import com.alvozo.activity.HomeActivity;

import hooks.ActivityHook;

/**
 * Wraps the home activity as an ActivityHook. It adds no behaviour of its own.
 */
public final class HomeActivityHolder implements ActivityHook {
    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }
}
