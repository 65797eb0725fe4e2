/*
 * Maps a winner's customer information object to and from JSON with Moshi. fromJson reads up to
 * six keys, five through one shared nullable String adapter and noImageFlag through Moshi's
 * untyped adapter, and clears one mask bit for each key it finds. A full mask builds the object
 * directly; otherwise the cached defaults constructor receives the mask and fills the unread
 * fields from the class defaults. toJson writes the six keys in the same order as options.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DralelioWinnersResponse_Dralelio_CustomerInformationJsonAdapter(moshi: Moshi) : JsonAdapter<DralelioWinnersResponse.Dralelio.CustomerInformation>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("winnersImage", "displayName", "noImageFlag", "name", "storeName", "storeState")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "winnersImage")
    /**
     * noImageFlag is untyped, so it keeps whatever JSON shape arrives: boolean, string, list, map
     * or number, with numbers read as Double by Moshi's standard object adapter.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "noImageFlag")

    override fun toString(): String = "GeneratedJsonAdapter(${"DralelioWinnersResponse.Dralelio.CustomerInformation"})"

    override fun fromJson(reader: JsonReader): DralelioWinnersResponse.Dralelio.CustomerInformation {
        // Bit i is cleared when the key at options index i is read, whether its value is null or
        // not.
        var mask: Int = -1
        reader.beginObject()
        var winnersImage: String? = null
        var displayName: String? = null
        var noImageFlag: Any? = null
        var name: String? = null
        var storeName: String? = null
        var storeState: String? = null
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
        // Unknown keys are skipped together with their values, so extra fields in the input do not
        // stop parsing.
        reader.skipName()
        reader.skipValue()
        }

        0 -> {
        winnersImage = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000001.inv()
        }

        1 -> {
        displayName = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000002.inv()
        }

        2 -> {
        noImageFlag = nullableAnyAdapter.fromJson(reader)
        mask = mask and 0x00000004.inv()
        }

        3 -> {
        name = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000008.inv()
        }

        4 -> {
        storeName = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000010.inv()
        }

        5 -> {
        storeState = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000020.inv()
        }
        }
        }
        reader.endObject()
        // Every property was present: use the primary constructor, otherwise let the defaults constructor fill the gaps
        return if (mask == 0xffffffc0.toInt()) {
        DralelioWinnersResponse.Dralelio.CustomerInformation(
        winnersImage = winnersImage,
        displayName = displayName,
        noImageFlag = noImageFlag,
        name = name,
        storeName = storeName,
        storeState = storeState,
        )
        } else {
        // Example: if only displayName and storeName are present, the mask is -1 & ~2 & ~0x10 =
        // 0xffffffed; bits 0, 2, 3 and 5 remain set, so winnersImage, noImageFlag, name and
        // storeState come from their declared defaults.
        val localConstructor:
        Constructor<DralelioWinnersResponse.Dralelio.CustomerInformation> =
        this.constructorRef ?: DralelioWinnersResponse.Dralelio.CustomerInformation::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Any::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order, then the mask and a null marker; the
        // values passed for bits that are still set are ignored.
        val localResult = localConstructor.newInstance(
        winnersImage,
        displayName,
        noImageFlag,
        name,
        storeName,
        storeState,
        mask,
        null
        )
        localResult
        }
    }

    override fun toJson(writer: JsonWriter, value: DralelioWinnersResponse.Dralelio.CustomerInformation?) {
        if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("winnersImage")
        nullableStringAdapter.toJson(writer, value.winnersImage)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("noImageFlag")
        // The untyped adapter writes noImageFlag according to its runtime type rather than one
        // fixed JSON type.
        nullableAnyAdapter.toJson(writer, value.noImageFlag)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("storeName")
        nullableStringAdapter.toJson(writer, value.storeName)
        writer.name("storeState")
        nullableStringAdapter.toJson(writer, value.storeState)
        writer.endObject()
    }

    @Volatile
    private var constructorRef:
        Constructor<DralelioWinnersResponse.Dralelio.CustomerInformation>? = null

    }
