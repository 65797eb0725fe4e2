/*
 * Holds a title, a message and an Int thumbnail, which notificationGuestList fills with drawable
 * resource ids.
 */
package com.alvozo.model.response

data class NotificationGuestUserData(
    val title: String,
    val message: String,
    val thumbnail: Int
)
