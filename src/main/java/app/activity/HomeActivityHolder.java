package app.activity;

import com.alvozo.activity.HomeActivity;

/**
 * Holds the home activity. It adds no behaviour of its own.
 */
public final class HomeActivityHolder {
    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }
}
