package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import com.alvozo.R

/**
 * The screen a deep link opens once the store status allows it (HomeActivity.checkStoreStatus).
 * Each host has one kind per link source (Branch / other): weekly alert 3 and 8, recent search
 * 6 and 1, shopping list 4 and 9, weekly ads 2 and 7, browse items 5 and 0.
 */
class NavigationAction(
    private val router: DeepLinkRouter,
    private val navController: NavController,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            3, 8 -> router.navigateToWowAlert(navController)
            4, 9 -> router.navigateToWishlist(navController)
            2, 7 -> router.navigateToPromotionalAds(navController)
            6, 1 -> navController.navigate(R.id.searchFragment, Bundle().apply { putString("CAME_FROM", "notification") })
            else -> navController.navigate(R.id.productListFragment, Bundle().apply {
                putString("CAME_FROM", "notification")
                putString("arg_product_type", "browse")
            })
        }
        return Unit
    }
}
