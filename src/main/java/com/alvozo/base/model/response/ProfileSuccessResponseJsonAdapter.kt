/*
 * Converts ProfileSuccessResponse to and from a JSON object holding one string and two nullable
 * booleans. fromJson matches each name to its index in options and decodes it with the shared
 * string or boolean adapter. It also clears bit n of a mask for property n. When all three
 * appeared it calls the constructor directly; otherwise it passes the mask to a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the three properties
 * in options order.
 */
package com.alvozo.base.model.response

import eb.Moshi
import eb.JsonReader
import eb.JsonWriter
import eb.Options
import eb.JsonAdapter

import fb.Util

import java.lang.reflect.Constructor

class ProfileSuccessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileSuccessResponse>() {

    private val options: Options = Options.of(
        "profileUpdateMessage",
        "isEmailVerificationRequired",
        "showPreferenceCenter"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profileUpdateMessage")

    /**
     * This adapter serves both isEmailVerificationRequired and showPreferenceCenter. Since every
     * adapter here accepts null, no property can fail on an explicit JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerificationRequired")

    @Volatile
    private var constructorRef: Constructor<ProfileSuccessResponse>? = null
    override fun toString(): String = "GeneratedJsonAdapter(ProfileSuccessResponse)"


    /**
     * Unknown names are skipped with their values, and a repeated name keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): ProfileSuccessResponse? {
        reader.beginObject()

        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        var profileUpdateMessage: String? = null
        var isEmailVerificationRequired: Boolean? = null
        var showPreferenceCenter: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    profileUpdateMessage = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // An explicit JSON null still counts as present and clears bit 1.
                    isEmailVerificationRequired =
                        this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    showPreferenceCenter =
                        this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()
        // -8 has bits 0 to 2 clear, so all three names were read. For example, JSON with only
        // profileUpdateMessage gives -1 and not 1 = -2, which takes the else path.
        if (mask == -8) {
            return ProfileSuccessResponse(
                profileUpdateMessage, isEmailVerificationRequired, showPreferenceCenter
            )
        } else {
            var constructor: Constructor<ProfileSuccessResponse>? = this.constructorRef
            var newConstructor: Constructor<ProfileSuccessResponse>?
            if (constructor == null) {
                // The signature is the three property types followed by an Int mask and the marker
                // type, matching Kotlin's constructor for defaulted parameters. Changing a
                // property's type or order requires changing this list.
                newConstructor = ProfileSuccessResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )

                this.constructorRef = newConstructor
                constructor = newConstructor
            }

            // Set bits make absent properties take their declared defaults, which are all null in
            // this class, so the result matches the nulls passed in.
            return constructor!!.newInstance(
                profileUpdateMessage,
                isEmailVerificationRequired,
                showPreferenceCenter,
                mask,
                null
            )
        }
    }

    /**
     * Names are written in the same order as options, so the output always has the same key order.
     */
    override fun toJson(writer: JsonWriter, value_: ProfileSuccessResponse?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("profileUpdateMessage")
            this.nullableStringAdapter.toJson(writer, value_.profileUpdateMessage)
            writer.name("isEmailVerificationRequired")
            this.nullableBooleanAdapter.toJson(
                writer,
                value_.isEmailVerificationRequired
            )

            writer.name("showPreferenceCenter")
            this.nullableBooleanAdapter.toJson(
                writer,
                value_.showPreferenceCenter
            )

            writer.endObject()
        } else {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
    }
}
