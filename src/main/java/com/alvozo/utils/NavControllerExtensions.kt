package com.alvozo.utils

import android.os.Bundle
import androidx.navigation.NavController

/** True when the destination on top of this back stack is [destinationId]. */
fun NavController.isCurrentDestination(destinationId: Int): Boolean = currentDestination?.id == destinationId

/**
 * Navigates with [actionId] only when the current destination knows that action, so a repeated
 * tap after the screen has already moved on does nothing instead of throwing.
 */
fun NavController.safeNavigate(actionId: Int, args: Bundle? = null) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args)
    }
}
