/*
 * Table that maps a DralelioParticipation constant to a small case number, indexed by ordinal: 1
 * TRANSACTION_ENTRY_RECEIVED, 2 MANUAL_PARTICIPATION_REQUIRED, 3 MANUALLY_PARTICIPATED, 4 NONE,
 * and 0 for any other constant.
 */
package app.dralelio;

import com.alvozo.model.response.DralelioParticipation;

public abstract class DralelioParticipationMapping {
    public static final int[] $SwitchMap$com$alvozo$model$response$DralelioParticipation;

    static {
        int[] mapping = new int[DralelioParticipation.values().length];
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and the others are still filled.
        try {
            mapping[DralelioParticipation.TRANSACTION_ENTRY_RECEIVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DralelioParticipation.MANUAL_PARTICIPATION_REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DralelioParticipation.MANUALLY_PARTICIPATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DralelioParticipation.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alvozo$model$response$DralelioParticipation = mapping;
    }
}
