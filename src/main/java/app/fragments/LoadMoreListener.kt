package app.fragments

import com.alvozo.fragments.home.NotificationFragment

/**
 * The notification list's load-more (kind 0) and pull-to-refresh (kind 1) callbacks. No endpoint
 * serves the notification history: there is no next page, and a refresh shows the empty state
 * again.
 */
class LoadMoreListener(private val fragment: NotificationFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) NotificationFragment.resetNotifications(fragment)
    }
}
