package app.messaging

import app.session.PreferenceStore
import com.alvozo.activity.HomeActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the Firebase messaging token for the home screen: a token is stored as
 * `firebase_messaging_token` and push is marked enabled; a failed request marks it disabled.
 */
class TokenCompleteListener(private val target: Any, private val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        val home = target as HomeActivity
        val token = if (task.isSuccessful) task.result else null
        if (!token.isNullOrEmpty()) {
            PreferenceStore.putString("firebase_messaging_token", token)
        }
        home.loyaltyViewModel.setNotificationsEnabled(!token.isNullOrEmpty())
    }
}
