// Stand-in for the Apptentive SDK (apptentive-kit-android), which no registry here serves.
package apptentive.com.android.feedback.engagement

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors as JavaExecutors

/** What an interaction launcher works with: the host activity and the SDK's executors. */
class EngagementContext(val appActivity: Activity) {
    val executors = Executors()

    /** The SDK's worker and main-thread executors. */
    class Executors {
        val background = Executor()
    }

    /** Runs a task off the main thread and then hands control back to the main thread. */
    class Executor {
        private val worker = JavaExecutors.newSingleThreadExecutor()
        private val main = Handler(Looper.getMainLooper())

        fun postTaskAndReply(task: () -> Unit) {
            worker.execute { main.post(task) }
        }
    }
}
