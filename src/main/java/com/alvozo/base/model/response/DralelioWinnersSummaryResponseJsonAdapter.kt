/*
 * Parses and writes the winners summary JSON object with Moshi. fromJson sends title, amount and
 * currencyCode through one nullable String adapter and clears a mask bit for each key it finds.
 * The mask then chooses between the primary constructor and a reflective defaults constructor
 * cached in constructorRef. toJson writes the three keys in the same order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DralelioWinnersSummaryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DralelioWinnersSummaryResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "amount", "currencyCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(${"DralelioWinnersSummaryResponse"})"

    override fun fromJson(reader: JsonReader): DralelioWinnersSummaryResponse {
        // -1 sets every bit; a complete object clears the low three, which leaves 0xfffffff8.
        var mask: Int = -1
        reader.beginObject()
        var title: String? = null
        var amount: String? = null
        var currencyCode: String? = null
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
        // Unrecognised keys are consumed, name and value both, so the loop can move on to the next
        // key.
        reader.skipName()
        reader.skipValue()
        }

        0 -> {
        title = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000001.inv()
        }

        1 -> {
        amount = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000002.inv()
        }

        2 -> {
        currencyCode = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000004.inv()
        }
        }
        }
        reader.endObject()
        // Every property was present: use the primary constructor, otherwise let the defaults constructor fill the gaps
        return if (mask == 0xfffffff8.toInt()) {
        DralelioWinnersSummaryResponse(
        title = title,
        amount = amount,
        currencyCode = currencyCode,
        )
        } else {
        // Example: if only amount is present, the mask is 0xfffffffd, with bits 0 and 2 set, so
        // title and currencyCode take their defaults, which for this class are null, the same
        // values the locals already hold.
        val localConstructor:
        Constructor<DralelioWinnersSummaryResponse> =
        this.constructorRef ?: DralelioWinnersSummaryResponse::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
        val localResult = localConstructor.newInstance(
        title,
        amount,
        currencyCode,
        mask,
        null
        )
        localResult
        }
    }

    override fun toJson(writer: JsonWriter, value: DralelioWinnersSummaryResponse?) {
        if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Null properties are still handed to the writer; with serializeNulls off, a Moshi writer
        // leaves those pairs out.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value.amount)
        writer.name("currencyCode")
        nullableStringAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }

    /**
     * Reflective constructor cached lazily and shared by later calls on this adapter instance.
     */
    @Volatile
    private var constructorRef:
        Constructor<DralelioWinnersSummaryResponse>? = null

    }
