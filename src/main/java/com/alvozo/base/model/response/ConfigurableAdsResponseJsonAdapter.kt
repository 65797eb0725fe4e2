/*
 * Reads and writes the paged ads payload as JSON with Moshi. The payload is an object with an
 * offset, a last-page flag, a list of ConfigurableAd items and a list of
 * ProductListResponse.Product items. fromJson walks the keys once and hands each known value to a
 * per-type delegate adapter. It also records in a bit mask which of the four keys appeared. If all
 * four appeared it calls the primary constructor; otherwise it passes the mask to a defaults
 * constructor found by reflection and cached after first use.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurableAdsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigurableAdsResponse>() {
    /**
     * Option index 0 to 3 picks the when branch and the mask bit. Matching is exact, so a
     * lowercase "configurableAds" or "wowAlert" key is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "isLastPage", "ConfigurableAds", "WowAlert")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLastPage")
    private val nullableListOfNullableConfigurableAdAdapter: JsonAdapter<List<ConfigurableAdsResponse.ConfigurableAd?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ConfigurableAdsResponse.ConfigurableAd::class.java),
        emptySet(),
        "configurableAds"
    )
    private val nullableListOfNullableProductAdapter: JsonAdapter<List<ProductListResponse.Product?>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ProductListResponse.Product::class.java
        ),
        emptySet(),
        "wowAlert"
    )

    /**
     * Two threads may both look the constructor up on first use; each stores the same constructor,
     * and later calls skip the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigurableAdsResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConfigurableAdsResponse)"
    }

    public override fun fromJson(reader: JsonReader): ConfigurableAdsResponse {
        reader.beginObject()
        var offset: Int? = null
        var isLastPage: Boolean? = null
        var configurableAds: List<ConfigurableAdsResponse.ConfigurableAd?>? = null
        var wowAlert: List<ProductListResponse.Product?>? = null

        // Every bit starts set, and reading the key at index i clears bit 1 shl i. An explicit
        // JSON null still clears its bit and stays null rather than taking the default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    offset = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    isLastPage =
                        this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    configurableAds = this.nullableListOfNullableConfigurableAdAdapter.fromJson(
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    wowAlert = this.nullableListOfNullableProductAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared. With only "offset" and "isLastPage" present the mask
        // is -4, so the defaults path runs for both lists.
        if (mask0 == -16) {
            return ConfigurableAdsResponse(
                offset,
                isLastPage,
                configurableAds,
                wowAlert
            )
        }
        // Some properties were absent; the synthetic constructor applies their defaults from the mask.
        val constructor = this.constructorRef ?: ConfigurableAdsResponse::class.java.getDeclaredConstructor(
            *arrayOf<Class<*>?>(
                java.lang.Integer::class.java,
                java.lang.Boolean::class.java,
                MutableList::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        )
        constructorRef = constructor

        val `object` =
            constructorRef!!.newInstance(*arrayOf(offset, isLastPage, configurableAds, wowAlert, mask0, null))
        return `object` as ConfigurableAdsResponse
    }

    /**
     * Throws on null instead of writing JSON null. Whether null properties keep their keys depends
     * on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ConfigurableAdsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        this.nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("isLastPage")
        this.nullableBooleanAdapter.toJson(
            writer,
            value_.isLastPage
        )
        writer.name("ConfigurableAds")
        this.nullableListOfNullableConfigurableAdAdapter.toJson(
            writer,
            value_.configurableAds
        )
        writer.name("WowAlert")
        this.nullableListOfNullableProductAdapter.toJson(
            writer,
            value_.wowAlert
        )
        writer.endObject()
    }
}
