/*
 * Converts RegisterDeviceFCMRequest to and from a JSON object with the keys platform, deviceId,
 * apnsToken, fcmToken and isSubscribed. Reading collects each recognised value into a local and
 * records in a bitmask which keys appeared. It then calls the primary constructor, or, when any
 * key was missing, the default-argument constructor found by reflection and cached in
 * constructorRef. Writing emits all five keys in a fixed order through the two shared delegate
 * adapters.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class RegisterDeviceFCMRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegisterDeviceFCMRequest>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * platform up to 4 for isSubscribed, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("platform", "deviceId", "apnsToken", "fcmToken", "isSubscribed")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "platform",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isSubscribed",
        )

    /**
     * Filled on first use by fromJson and volatile, so a value stored by one thread is seen by
     * others; a race only means the lookup runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterDeviceFCMRequest>? = null

    override fun fromJson(reader: JsonReader): RegisterDeviceFCMRequest {
        var platform: String? = null
        var deviceId: String? = null
        var apnsToken: String? = null
        var fcmToken: String? = null
        var isSubscribed: Boolean? = null
        // Starts with every bit set, and each key read clears its own bit (bit 0 platform through
        // bit 4 isSubscribed), so a low bit still set means that key was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    platform = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    apnsToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    isSubscribed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five low bits cleared means every key appeared, even if with an explicit null.
        // Example: only platform and fcmToken present gives mask 0xfffffff6, which fails this test
        // and leaves bits 1, 2 and 4 set for the default path.
        return if (mask == 0xffffffe0.toInt()) {
            RegisterDeviceFCMRequest(
                platform = platform,
                deviceId = deviceId,
                apnsToken = apnsToken,
                fcmToken = fcmToken,
                isSubscribed = isSubscribed,
            )
        } else {
            var localConstructorRef: Constructor<RegisterDeviceFCMRequest>? = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef =
                    RegisterDeviceFCMRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java
                    )
                this.constructorRef = localConstructorRef
            }
            // The mask tells the constructor which parameters to replace with their declared
            // defaults, and the trailing null fills the marker parameter.
            localConstructorRef!!.newInstance(
                platform,
                deviceId,
                apnsToken,
                fcmToken,
                isSubscribed,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterDeviceFCMRequest?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties are passed to the delegates too; whether they appear as JSON null
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value_.platform)
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.name("apnsToken")
        nullableStringAdapter.toJson(writer, value_.apnsToken)
        writer.name("fcmToken")
        nullableStringAdapter.toJson(writer, value_.fcmToken)
        writer.name("isSubscribed")
        nullableBooleanAdapter.toJson(writer, value_.isSubscribed)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RegisterDeviceFCMRequest").append(')')
    }
}
