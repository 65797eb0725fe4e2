/*
 * Converts one ConfigurableAd between JSON and the model using five keys: id, product, image, name
 * and description. fromJson reads each known key through a delegate; the nested product goes
 * through Moshi's adapter for ConfigurableAd.Product. Each key seen clears one bit in a mask. A
 * fully cleared mask leads to a direct constructor call, while a partial one goes through the
 * cached defaults constructor. toJson writes all five keys in the same order.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurableAdsResponse_ConfigurableAdJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigurableAdsResponse.ConfigurableAd>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "product", "image", "name", "description")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableProductAdapter: JsonAdapter<ConfigurableAdsResponse.ConfigurableAd.Product?> = moshi.adapter(
        ConfigurableAdsResponse.ConfigurableAd.Product::class.java,
        emptySet(),
        "product"
    )
    /**
     * One String adapter is shared by image, name and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "image"
    )

    @Volatile
    private var constructorRef: Constructor<ConfigurableAdsResponse.ConfigurableAd>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConfigurableAdsResponse.ConfigurableAd)"
    }

    public override fun fromJson(reader: JsonReader): ConfigurableAdsResponse.ConfigurableAd {
        reader.beginObject()
        var id: Int? = null
        var product: ConfigurableAdsResponse.ConfigurableAd.Product? = null
        var image: String? = null
        var name: String? = null
        var description: String? = null

        // Bit 1 shl i belongs to option index i. Reading a key clears its bit even when the value
        // is JSON null, so the field stays null instead of taking its default. A repeated key
        // overwrites the earlier value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    product = this.nullableProductAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    image = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared. An ad without "description" leaves bit 16 set,
        // giving a mask of -16, so the reflective constructor substitutes the default for
        // description only.
        if (mask0 == -32) {
            return ConfigurableAdsResponse.ConfigurableAd(
                id,
                product,
                image,
                name,
                description
            )
        }
        // Some properties were absent; the synthetic constructor applies their defaults from the mask.
        val constructor = this.constructorRef ?: ConfigurableAdsResponse.ConfigurableAd::class.java.getDeclaredConstructor(
            *arrayOf<Class<*>?>(
                java.lang.Integer::class.java,
                ConfigurableAdsResponse.ConfigurableAd.Product::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        )
        // Cached so later partial objects skip getDeclaredConstructor.
        constructorRef = constructor

        val `object` =
            constructorRef!!.newInstance(*arrayOf(id, product, image, name, description, mask0, null))
        return `object` as ConfigurableAdsResponse.ConfigurableAd
    }

    /**
     * Rejects null with NullPointerException; wrap the adapter in nullSafe() where null is
     * allowed. Null fields are passed to the delegates, so whether their keys appear depends on
     * the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ConfigurableAdsResponse.ConfigurableAd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value_.id)
        writer.name("product")
        this.nullableProductAdapter.toJson(writer, value_.product)
        writer.name("image")
        this.nullableStringAdapter.toJson(writer, value_.image)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
