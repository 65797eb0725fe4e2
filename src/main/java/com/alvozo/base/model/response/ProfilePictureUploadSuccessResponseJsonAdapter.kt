/*
 * Converts ProfilePictureUploadSuccessResponse to and from a JSON object with a single
 * profilePicture string. fromJson skips unknown names and uses a one-bit mask to record whether
 * profilePicture appeared. If it did, the value, null included, goes to the plain constructor.
 * Otherwise a defaults constructor cached in constructorRef is called with mask -1 so the declared
 * default applies. toJson writes the one property, or throws when given null.
 */
package com.alvozo.base.model.response

import eb.Moshi
import eb.JsonReader
import eb.JsonWriter
import eb.Options
import eb.JsonAdapter

import fb.Util

import java.lang.reflect.Constructor

class ProfilePictureUploadSuccessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfilePictureUploadSuccessResponse>() {

    private val options: Options = Options.of("profilePicture")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profilePicture")

    @Volatile
    private var constructorRef: Constructor<ProfilePictureUploadSuccessResponse>? =
        null

    override fun toString(): String = "GeneratedJsonAdapter(ProfilePictureUploadSuccessResponse)"

    override fun fromJson(reader: JsonReader): ProfilePictureUploadSuccessResponse? {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        var profilePicture: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A later duplicate overwrites an earlier value, and an explicit null still
                    // counts as present.
                    profilePicture = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }

        reader.endObject()
        // -2 means bit 0 was cleared, that is, profilePicture was read.
        if (mask == -2) {
            return ProfilePictureUploadSuccessResponse(profilePicture)
        } else {
            var constructor: Constructor<ProfilePictureUploadSuccessResponse>? =
                this.constructorRef
            var newConstructor: Constructor<ProfilePictureUploadSuccessResponse>?
            if (constructor == null) {
                newConstructor = ProfilePictureUploadSuccessResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )

                this.constructorRef = newConstructor
                constructor = newConstructor
            }

            // Here the mask is still -1, so the passed null is replaced by the declared default,
            // which is also null.
            return constructor!!.newInstance(profilePicture, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProfilePictureUploadSuccessResponse?
    ) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("profilePicture")
            this.nullableStringAdapter.toJson(writer, value_.profilePicture)
            writer.endObject()
        } else {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
    }
}
