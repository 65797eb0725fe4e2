package app.util

import android.content.Context
import android.widget.Toast
import com.alvozo.R

/**
 * Main-thread step of a forced redirect; kind 23 tells the user that the session ended (posted by
 * UnauthorisedInterceptor before the sign-in screen opens).
 */
class RedirectRunnable(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> Toast.makeText(context, R.string.session_expired_message, Toast.LENGTH_LONG).show()
        }
    }
}
