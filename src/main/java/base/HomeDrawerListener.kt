package base

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.alvozo.activity.HomeActivity

/** Keeps the home side menu's header fresh and closes the card sheet while the drawer is open. */
class HomeDrawerListener(private val activity: HomeActivity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        activity.updateSideMenu()
        activity.setSheetExpanded(false)
    }

    override fun onDrawerClosed(drawerView: View) {
        drawerView.clearFocus()
    }
}
