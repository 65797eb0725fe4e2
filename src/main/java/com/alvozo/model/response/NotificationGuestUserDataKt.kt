/*
 * Builds a mutable list of three guest notification entries, each with a drawable thumbnail. The
 * third entry has an empty message. JvmName fixes the Java class name for these top-level members.
 */
@file:JvmName("NotificationGuestUserDataKt")

package com.alvozo.model.response

import com.alvozo.R

val notificationGuestList = arrayListOf(
    NotificationGuestUserData(
        "Weekly Wow! Alerts",
        "New Day. New Deals!",
        R.drawable.img_wow_alert_notification
    ),
    NotificationGuestUserData(
        "72-Hour Sales",
        "Shop Fast. These deals won’t last!",
        R.drawable.img_sale
    ),
    NotificationGuestUserData(
        "Sweepstakes",
        "",
        R.drawable.dralelio
    ),
)
