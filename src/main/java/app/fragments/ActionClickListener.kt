package app.fragments

import android.view.View
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.NotificationFragment
import app.listeners.SingleClickListener

/**
 * Clicks of NotificationFragment: the sign-up button opens account creation; the empty state's
 * try-again button refreshes, which (nothing to fetch) shows the empty state again.
 */
class ActionClickListener(private val fragment: NotificationFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        when (view.id) {
            R.id.btnSignUp -> (fragment.requireActivity() as HomeActivity).openCreateAccount()
            R.id.emptyStateRetry -> NotificationFragment.resetNotifications(fragment)
        }
    }
}
