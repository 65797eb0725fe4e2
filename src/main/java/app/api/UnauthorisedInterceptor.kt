/*
 * Passes every request on and acts only when the reply is HTTP 401. It then logs the request's raw
 * path and query to analytics, clears the stored profile, posts a redirect task to the main
 * thread, sets customerLoggedIn to false and opens onboarding. The response is returned unchanged,
 * so the caller still sees the 401.
 */
package app.api

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.braze.BrazeManager
import app.session.PreferenceStore
import app.session.PreferenceStore2
import app.session.UserProfileStore
import app.util.RedirectRunnable
import app.util.StringFormatter
import com.alvozo.LoyaltyApplication
import com.alvozo.activity.OnBoardingActivity
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI

class UnauthorisedInterceptor(
    private val analytics: AnalyticsTracker,
    private val context: LoyaltyApplication,
    private val loginState: BrazeManager,
    private val sessionManager: PreferenceStore2
) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code == 401) {
            val context: Context = context
            val uri = URI(request.url.toString())
            val path = uri.rawPath
            val query = uri.rawQuery
            // Host and scheme are dropped: for a request to /a/b?x=1, path is /a/b and the second
            // argument is ?x=1; with no query an empty string is passed.
            val pathAndQuery =
                StringFormatter.joinPathAndQuery(path, query?.let { "?$it" } ?: "")
            val bundle = Bundle().apply {
                putString("api_url", pathAndQuery)
            }
            analytics.trackEvent(bundle, "session_unauthorised")

            // Clear user credentials since user is unauthorised
            (sessionManager as UserProfileStore).clear()

            // Open login screen
            try {
                val intent = Intent(context, OnBoardingActivity::class.java)
                Handler(Looper.getMainLooper()).post(
                    RedirectRunnable(
                        context,
                        23
                    )
                )
                val pref = PreferenceStore.getString("pref_is_first_time_open")
                // Only a stored value other than true, such as false, counts as a new user and
                // leads to sign-in; null, empty or true in any letter case lead to create-account.
                val isNewUser = !pref.isNullOrEmpty() && !(pref.toBoolean())
                intent.putExtra(
                    "CAME_FROM",
                    if (isNewUser) "nav_to_sign_in" else "nav_to_create_account"
                )
                // The flags open onboarding in a new task and clear the activities that task
                // already held, so Back cannot return to earlier screens.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                loginState.setBooleanAttribute(
                    false,
                    "customerLoggedIn"
                )
                context.startActivity(intent)
            } catch (e: ClassNotFoundException) {
                // Only ClassNotFoundException is caught; any other exception from this block
                // propagates out of intercept.
                e.printStackTrace()
            }
        }
        return response
    }
}
