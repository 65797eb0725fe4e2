package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiResult
import app.api.EmptyState

/**
 * States of the notification screen: NotificationFragment observes offersState, uploadState and
 * refreshState with ObserverAdapter kinds 0, 1 and 2. No endpoint of the main API serves the
 * notification history, so [refresh] has nothing to fetch and posts EmptyState; the other two
 * states are never posted.
 */
class NotificationViewModel : ViewModel() {
    val offersState = MutableLiveData<ApiResult>()
    val uploadState = MutableLiveData<ApiResult>()
    val refreshState = MutableLiveData<ApiResult>()

    fun refresh() {
        offersState.value = EmptyState
    }
}
