/*
 * Captures the generic Result<Any> type for Gson deserialisation.
 */
package app.api

import com.google.gson.reflect.TypeToken
import com.alvozo.model.response.Result

class ObjectResultType : TypeToken<Result<Any>>()
