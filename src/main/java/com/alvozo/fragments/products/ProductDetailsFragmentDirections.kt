package com.alvozo.fragments.products

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alvozo.R

/** Navigation actions leaving the product details screen (Safe-Args style). */
class ProductDetailsFragmentDirections private constructor() {
    companion object {
        /** Opens the notification history from the toolbar bell. */
        fun actionProductDetailsToNotificationHistory(): NavDirections =
            ActionOnlyNavDirections(R.id.action_productDetails_to_notificationHistory)
    }
}
