/*
 * Decodes and encodes the fourteen-key Dralelio object using five delegate adapters taken from
 * Moshi once per adapter instance: nullable Int, String, Boolean, Terms and Dralelio.Stores.
 * fromJson fills one local per key and clears one mask bit per key seen. It then calls the primary
 * constructor by name when all keys appeared, or a cached reflected constructor that applies
 * defaults for the missing ones. toJson emits the fourteen keys in option order with the same
 * names.
 */
package com.alvozo.base.model.response

import com.alvozo.base.model.response.DralelioListingResponse.Dralelio
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes one Dralelio. The nested terms and stores objects are handed to their own
 * adapters taken from moshi.
 */
class DralelioListingResponse_DralelioJsonAdapter(moshi: Moshi) : JsonAdapter<Dralelio>() {
    /**
     * Each key's index here is its case number in fromJson and its mask bit; for example stores is
     * index 12, which clears bit 0x1000. Changing this list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "description",
        "terms",
        "startDate",
        "endDate",
        "criteria",
        "maxWinner",
        "frequency",
        "image",
        "imageList",
        "hasParticipated",
        "stores",
        "entries")


    /**
     * Boxed Integer, shared by id, maxWinner and entries, so each can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")


    /**
     * Shared by the eight String properties: name, description, startDate, endDate, criteria,
     * frequency, image and imageList.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")


    private val nullableTermsAdapter: JsonAdapter<Terms?> = moshi.adapter(Terms::class.java, emptySet(),
        "terms")


    /**
     * Boxed Boolean so hasParticipated can be null, not just true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasParticipated")


    private val nullableStoresAdapter: JsonAdapter<Dralelio.Stores?> = moshi.adapter(Dralelio.Stores::class.java,
        emptySet(), "stores")


    /**
     * A key present with JSON null sets that property to null, while an absent key takes its
     * default. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Dralelio? {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var terms: Terms? = null
        var startDate: String? = null
        var endDate: String? = null
        var criteria: String? = null
        var maxWinner: Int? = null
        var frequency: String? = null
        var image: String? = null
        var imageList: String? = null
        var hasParticipated: Boolean? = null
        var stores: Dralelio.Stores? = null
        var entries: Int? = null

        // All bits start set, and reading option n clears bit n. Example: an object with only id,
        // name and stores gives -1 and ~0x1 and ~0x2 and ~0x1000 = 0xFFFFEFFC.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has its name and whole value skipped, nested content
                    // included, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000001.inv())
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000002.inv())
                }

                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000004.inv())
                }

                3 -> {
                    // The Terms adapter consumes the whole nested value before the loop reads the
                    // next key.
                    terms = nullableTermsAdapter.fromJson(reader)
                    mask = mask and (0x00000008.inv())
                }

                4 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000010.inv())
                }

                5 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000020.inv())
                }

                6 -> {
                    criteria = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000040.inv())
                }

                7 -> {
                    maxWinner = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000080.inv())
                }

                8 -> {
                    frequency = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000100.inv())
                }

                9 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000200.inv())
                }

                10 -> {
                    imageList = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000400.inv())
                }

                11 -> {
                    hasParticipated = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (0x00000800.inv())
                }

                12 -> {
                    // Like terms, the nested stores value is read in full by its own adapter
                    // before the loop goes on.
                    stores = nullableStoresAdapter.fromJson(reader)
                    mask = mask and (0x00001000.inv())
                }

                13 -> {
                    entries = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00002000.inv())
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor; otherwise the synthetic one fills in defaults
        return if (mask == 0xFFFFC000.toInt()) {
            // 0xFFFFC000 is -1 with the low fourteen bits cleared, reached only when every key was
            // read. Named arguments here do not depend on parameter order, unlike the positional
            // reflected call below.
            Dralelio(
                id = id,
                name = name,
                description = description,
                terms = terms,
                startDate = startDate,
                endDate = endDate,
                criteria = criteria,
                maxWinner = maxWinner,
                frequency = frequency,
                image = image,
                imageList = imageList,
                hasParticipated = hasParticipated,
                stores = stores,
                entries = entries
            )
        } else {
            // Types must follow Dralelio's declared property order, with Int and Boolean boxed,
            // then the Int mask and the marker. Any change to the properties needs this list
            // changed too.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Dralelio> = this.constructorRef ?:
            Dralelio::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Terms::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Dralelio.Stores::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are positional and must follow the parameter types listed above, then the
            // mask and a null for the marker. A set bit n makes parameter n take its default. With
            // 0xFFFFEFFC only id, name and stores keep the values read; the other eleven
            // properties use their defaults.
            localConstructor.newInstance(
                id,
                name,
                description,
                terms,
                startDate,
                endDate,
                criteria,
                maxWinner,
                frequency,
                image,
                imageList,
                hasParticipated,
                stores,
                entries,
                mask,
                null
            )
        }
    }

    /**
     * Volatile so a constructor cached by one thread is seen by other threads; two threads
     * arriving together may each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<Dralelio>? = null

    /**
     * A null Dralelio throws before output starts. All fourteen keys are written, with terms and
     * stores delegated to their adapters, and null values follow the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, dralelio: Dralelio?) {
        if (dralelio == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, dralelio.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, dralelio.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, dralelio.description)
        writer.name("terms")
        nullableTermsAdapter.toJson(writer, dralelio.terms)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, dralelio.startDate)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, dralelio.endDate)
        writer.name("criteria")
        nullableStringAdapter.toJson(writer, dralelio.criteria)
        writer.name("maxWinner")
        nullableIntAdapter.toJson(writer, dralelio.maxWinner)
        writer.name("frequency")
        nullableStringAdapter.toJson(writer, dralelio.frequency)
        writer.name("image")
        nullableStringAdapter.toJson(writer, dralelio.image)
        writer.name("imageList")
        nullableStringAdapter.toJson(writer, dralelio.imageList)
        writer.name("hasParticipated")
        nullableBooleanAdapter.toJson(writer, dralelio.hasParticipated)
        writer.name("stores")
        nullableStoresAdapter.toJson(writer, dralelio.stores)
        writer.name("entries")
        nullableIntAdapter.toJson(writer, dralelio.entries)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) { append("GeneratedJsonAdapter(DralelioListingResponse.Dralelio)") }
}
