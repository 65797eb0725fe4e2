package app.error

import app.api.ObjectResultType
import com.alvozo.model.response.Result
import com.google.gson.Gson
import retrofit2.Response

/**
 * The "message" of a failed reply's error body, read as the Result envelope; null when the body is
 * missing or is not that envelope.
 */
fun Response<*>.errorMessage(): String? = try {
    errorBody()?.charStream()?.use { reader ->
        Gson().fromJson<Result<Any>>(reader, ObjectResultType().type)?.message
    }
} catch (e: Exception) {
    null
}
