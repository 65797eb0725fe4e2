/*
 * Converts NotificationResponse to and from JSON with Moshi. fromJson matches each key against an
 * index table and hands its value to a shared Int adapter or a list adapter. It also records in a
 * bitmask which of the five keys appeared. When all five appeared it calls the constructor
 * directly; otherwise it looks up the defaults constructor by reflection once and caches it.
 * toJson writes all five keys in a fixed order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationResponse>() {
    /**
     * The index of each name here is the number selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentPage",
            "recordsPerPage", "totalPage", "totalRecords", "PushNotification")

    /**
     * One adapter serves all four Int fields, since they share type and annotations.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "currentPage")

    private val nullableListOfNullablePushNotificationAdapter:
            JsonAdapter<List<NotificationResponse.PushNotification?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NotificationResponse.PushNotification::class.java), emptySet(), "pushNotification")

    /**
     * Filled the first time the defaults path runs; volatile so other threads see it, and a race
     * only looks the constructor up twice.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationResponse>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("NotificationResponse").append(')') }

    override fun fromJson(reader: JsonReader): NotificationResponse {
        // Bitmask of unseen fields: it starts with every bit set, and reading a key clears its bit
        // (currentPage 1, recordsPerPage 2, totalPage 4, totalRecords 8, PushNotification 0x10).
        var i0 = -1
        reader.beginObject()
        var currentPage: Int? = null
        var recordsPerPage: Int? = null
        var totalPage: Int? = null
        var totalRecords: Int? = null
        var pushNotification: List<NotificationResponse.PushNotification?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentPage = this.nullableIntAdapter.fromJson(reader)
                    i0 = i0 and 1.inv()
                }
                1 -> {
                    recordsPerPage = this.nullableIntAdapter.fromJson(reader)
                    i0 = i0 and 2.inv()
                }
                2 -> {
                    totalPage = this.nullableIntAdapter.fromJson(reader)
                    i0 = i0 and 4.inv()
                }
                3 -> {
                    totalRecords = this.nullableIntAdapter.fromJson(reader)
                    i0 = i0 and 8.inv()
                }
                4 -> {
                    pushNotification = this.nullableListOfNullablePushNotificationAdapter.fromJson(reader)
                    i0 = i0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was present; for
        // example, if only currentPage and PushNotification appear, the mask is 0xffffffee and the
        // else branch runs.
        if (i0 == 0xffffffe0.toInt()) {
            return NotificationResponse(
                currentPage = currentPage,
                recordsPerPage = recordsPerPage,
                totalPage = totalPage,
                totalRecords = totalRecords,
                pushNotification = pushNotification as List<NotificationResponse.PushNotification>?
            )
        } else {
            // The extra Int parameter receives the mask, whose set bits make those parameters take
            // their declared defaults (null here); the marker picks out this constructor.
            val localConstructor: Constructor<NotificationResponse> =
                this.constructorRef ?: NotificationResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                currentPage,
                recordsPerPage,
                totalPage,
                totalRecords,
                pushNotification,
                i0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NotificationResponse?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("currentPage")
        this.nullableIntAdapter.toJson(writer, value.currentPage)

        writer.name("recordsPerPage")
        this.nullableIntAdapter.toJson(writer, value.recordsPerPage)

        writer.name("totalPage")
        this.nullableIntAdapter.toJson(writer, value.totalPage)

        writer.name("totalRecords")
        this.nullableIntAdapter.toJson(writer, value.totalRecords)

        // The key is written capitalized to match what fromJson reads.
        writer.name("PushNotification")
        this.nullableListOfNullablePushNotificationAdapter.toJson(writer, value.pushNotification)

        writer.endObject()
    }
}
