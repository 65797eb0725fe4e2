/*
 * Holds a volatile static array of Timber trees, empty at class load, beside a reference to
 * Timber.Forest.
 */
package logging;

import timber.log.Timber;

import java.util.ArrayList;

public abstract class PoolHolder {
    public static volatile Timber.Tree[] slots;

    public static final Timber.Forest slotPendingLock = Timber.Forest;

    static {
        new ArrayList<>();
        slots = new Timber.Tree[0];
    }
}
