// Stand-in for the Apptentive SDK (apptentive-kit-android), which no registry here serves.
package apptentive.com.android.feedback

/** Outcome of registering the SDK. */
sealed class RegisterResult {
    object Success : RegisterResult()
    data class Failure(val message: String, val responseCode: Int) : RegisterResult()
    data class Exception(val error: Throwable) : RegisterResult()
}
