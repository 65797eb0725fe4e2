/*
 * Converts ProfilePictureUploadSuccessResponse to and from a JSON object with the single key
 * profilePicture. fromJson clears bit 0 of a mask when that key appears and skips all other keys.
 * With the key present it calls the constructor directly. Without it, it uses the cached synthetic
 * default-argument constructor so the class default applies. toJson always writes the key.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfilePictureUploadSuccessResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfilePictureUploadSuccessResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profilePicture")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "profilePicture")

  @Volatile
  private var constructorRef: Constructor<ProfilePictureUploadSuccessResponse>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ProfilePictureUploadSuccessResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ProfilePictureUploadSuccessResponse {
    reader.beginObject()
    var profilePicture: String? = null
    // -1 has every bit set, meaning every parameter takes its default until its key is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          profilePicture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, so the key was present, even if its value was null.
    return if (mask0 == -2) {
      ProfilePictureUploadSuccessResponse(
          profilePicture = profilePicture
      )
    } else {
      // This branch is reached only when profilePicture was absent. The reflective lookup runs
      // once and is kept in constructorRef.
      val localConstructor: Constructor<ProfilePictureUploadSuccessResponse> =
          this.constructorRef ?: ProfilePictureUploadSuccessResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          profilePicture,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProfilePictureUploadSuccessResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profilePicture")
    nullableStringAdapter.toJson(writer, value_.profilePicture)
    writer.endObject()
  }
}
