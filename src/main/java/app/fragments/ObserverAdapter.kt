package app.fragments

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.EmptyState
import com.alvozo.fragments.home.NotificationFragment

/**
 * Observer of NotificationFragment's view-model states (kind 0 offers, 1 upload, 2 refresh). Only
 * the view model's refresh posts, and it posts EmptyState: the screen shows its empty state.
 */
class ObserverAdapter(private val fragment: NotificationFragment, val kind: Int) : Observer<ApiResult> {
    override fun onChanged(value: ApiResult) {
        if (value is EmptyState) NotificationFragment.resetNotifications(fragment)
    }
}
