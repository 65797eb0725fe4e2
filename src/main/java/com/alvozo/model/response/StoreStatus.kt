/*
 * Defines three fixed store status constants with no fields or behaviour.
 */
package com.alvozo.model.response

enum class StoreStatus {
    ACTIVE,
    IN_ACTIVE,
    COMING_SOON;
}
