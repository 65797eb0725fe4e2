/*
 * Lookup table from each StoreStatus constant's ordinal to a fixed case number: ACTIVE is 1,
 * IN_ACTIVE is 2 and COMING_SOON is 3. A switch on the status can then branch on numbers that stay
 * stable even if the enum's order changes.
 */
package app.activity;

import com.alvozo.model.response.StoreStatus;

public abstract class StoreStatusSwitchMap {
    public static final int[] $SwitchMap$com$alvozo$model$response$StoreStatus;

    static {
        int[] is = new int[StoreStatus.values().length];
        // Each entry is guarded by NoSuchFieldError, so a missing constant leaves its slot at 0
        // instead of failing class setup. Any constant not listed also stays 0.
        try {
            is[StoreStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[StoreStatus.IN_ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[StoreStatus.COMING_SOON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alvozo$model$response$StoreStatus = is;
    }
}
