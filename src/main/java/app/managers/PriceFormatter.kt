package app.managers

import com.alvozo.model.response.GetCustomerProfileResponse

/**
 * The store manager (injected as storeManager): keeps the last store list the locator loaded.
 */
class PriceFormatter {
    /** Stores of the last listing, replaced whole on each load. */
    var entries: ArrayList<GetCustomerProfileResponse.PreferredStore?> = ArrayList()

    /** Same list as [entries], under the name the store locator uses. */
    val stores: ArrayList<GetCustomerProfileResponse.PreferredStore?>
        get() = entries
}
