/*
 * Converts GetStatesResponse to and from a JSON object with a single state array, passing the
 * array and its elements to an adapter obtained from Moshi. The mask records whether the state
 * name appeared, so an absent name leaves the property at its class default.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetStatesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetStatesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state")

  /**
   * Accepts a null array and null entries, matching the List<State?>? property type.
   */
  private val nullableListOfNullableStateAdapter:
      JsonAdapter<List<GetStatesResponse.State?>?> =
      moshi.adapter(x_2.d1(List::class.java, GetStatesResponse.State::class.java),
      emptySet(), "state")

  @Volatile
  private var constructorRef: Constructor<GetStatesResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(GetStatesResponse)"

  override fun fromJson(reader: JsonReader): GetStatesResponse {
    var state: List<GetStatesResponse.State?>? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          state = nullableListOfNullableStateAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -2 means the state name was seen, even with a null value. Otherwise -1 selects
    // the default-arguments constructor, which sets state to null.
    if (mask == -2) {
      return GetStatesResponse(
          state = state
      )
    }
    // Missing properties take the class defaults through the synthetic constructor.
    val localConstructor: Constructor<GetStatesResponse> = this.constructorRef
        ?: GetStatesResponse::class.java.getDeclaredConstructor(List::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(state, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: GetStatesResponse?) {
    // Rejects a null response object; use nullSafe() when null must be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    // The array is written by the same list adapter used for reading, so both directions share one
    // element format.
    nullableListOfNullableStateAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}
