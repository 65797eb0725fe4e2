package logging;

import app.update.AppUpdateHelper;

import java.util.ArrayList;

public abstract class PoolHolder {
    public static volatile AppUpdateHelper[] slots;

    public static final AppUpdateHelper slotPendingLock = new AppUpdateHelper(19);

    static {
        new ArrayList<>();
        // Starts as an empty array rather than null.
        slots = new AppUpdateHelper[0];
    }
}
