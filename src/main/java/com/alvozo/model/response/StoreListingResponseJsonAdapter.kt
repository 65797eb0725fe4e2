/*
 * Converts StoreListingResponse to and from JSON with Moshi. fromJson matches each key against a
 * fixed option list, reads values through two delegate adapters, and records in a bit mask which
 * of the five properties appeared. When all five appeared it calls the plain constructor;
 * otherwise it uses Kotlin's default-argument constructor, found by reflection and cached. toJson
 * writes the same five keys in a fixed order.
 */
package com.alvozo.model.response

import com.alvozo.model.response.GetCustomerProfileResponse.PreferredStore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StoreListingResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreListingResponse>() {
    /**
     * Option indexes 0 to 4 are the selectName results handled in fromJson and also the bit
     * positions in its mask, so this order must match both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "totalPage",
        "currentPage",
        "totalRecords",
        "recordsPerPage",
        "Store",
    )

    /**
     * One nullable Int adapter serves all four count properties; the name argument only labels
     * errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet<Annotation>(),
        "totalPage",
    )

    /**
     * Reads the "Store" array as a List of PreferredStore, resolving the element adapter from the
     * same Moshi instance.
     */
    private val nullableListOfNullablePreferredStoreAdapter: JsonAdapter<List<PreferredStore?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PreferredStore::class.java,
            ),
            emptySet(),
            "store",
        )

    @Volatile
    private var constructorRef: Constructor<StoreListingResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StoreListingResponse)"

    override fun fromJson(reader: JsonReader): StoreListingResponse {
        var totalPage: Int? = null
        var currentPage: Int? = null
        var totalRecords: Int? = null
        var recordsPerPage: Int? = null
        var store: List<PreferredStore?>? = null
        // A cleared bit marks a property read from the JSON; set bits fall back to their defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    totalPage = nullableIntAdapter.fromJson(reader)
                    // Each case clears its own bit even when the JSON value is an explicit null;
                    // here it is bit 0, and the hex masks below clear bits 1 to 4.
                    mask = mask and 1.inv()
                }

                1 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    totalRecords = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    recordsPerPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    store = nullableListOfNullablePreferredStoreAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 has the low five bits cleared, meaning every key appeared. For example, JSON
        // with only totalPage and Store leaves -1 with bits 0 and 4 cleared, which is 0xFFFFFFEE,
        // so the else branch runs.
        if (mask == 0xFFFFFFE0.toInt()) {
            return StoreListingResponse(
                totalPage = totalPage,
                currentPage = currentPage,
                totalRecords = totalRecords,
                recordsPerPage = recordsPerPage,
                store = store,
            )
        } else {
            // This parameter list mirrors the synthetic constructor Kotlin emits for default
            // arguments: the five properties, then the Int mask, then the marker type.
            val localConstructor: Constructor<StoreListingResponse> = this.constructorRef ?: StoreListingResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).apply {
                this@StoreListingResponseJsonAdapter.constructorRef = this
            }
            // Set mask bits tell the constructor to use the defaults for those arguments, so
            // missing keys end up null; the marker argument is passed as null.
            return localConstructor.newInstance(
                /* totalPage = */
                totalPage,
                /* currentPage = */
                currentPage,
                /* totalRecords = */
                totalRecords,
                /* recordsPerPage = */
                recordsPerPage,
                /* store = */
                store,
                /* mask = */
                mask,
                /* reflectMarker = */
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoreListingResponse?) {
        // A null value is rejected; callers needing null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are written in a fixed order even when a property is null, so the output
        // for nulls follows the writer's own null handling.
        writer.beginObject()
        writer.name("totalPage")
        nullableIntAdapter.toJson(writer, value_.totalPage)

        writer.name("currentPage")
        nullableIntAdapter.toJson(writer, value_.currentPage)

        writer.name("totalRecords")
        nullableIntAdapter.toJson(writer, value_.totalRecords)

        writer.name("recordsPerPage")
        nullableIntAdapter.toJson(writer, value_.recordsPerPage)

        writer.name("Store")
        nullableListOfNullablePreferredStoreAdapter.toJson(writer, value_.store)

        writer.endObject()
    }
}
