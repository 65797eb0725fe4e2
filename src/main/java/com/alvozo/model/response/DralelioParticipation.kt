package com.alvozo.model.response

/**
 * How the customer stands in a sweepstakes, derived from the listing flags; drives the
 * participate button.
 */
enum class DralelioParticipation {
    TRANSACTION_ENTRY_RECEIVED,
    MANUAL_PARTICIPATION_REQUIRED,
    MANUALLY_PARTICIPATED,
    NONE
}
