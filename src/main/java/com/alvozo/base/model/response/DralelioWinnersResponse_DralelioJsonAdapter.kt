/*
 * Converts one Dralelio winners entry between JSON and its Kotlin object with Moshi. fromJson
 * matches each of eight keys to a Boolean, String, Int or list adapter and clears that key's bit
 * in a mask that begins as all ones; isHeader is the only field whose JSON null is rejected. Once
 * the object ends, a full mask picks the primary constructor, and any gap goes through the cached
 * defaults constructor. toJson writes all eight keys in the options order.
 */
package com.alvozo.base.model.response

import com.google.firebase.messaging.x_2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DralelioWinnersResponse_DralelioJsonAdapter(moshi: Moshi) : JsonAdapter<DralelioWinnersResponse.Dralelio>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("isHeader", "banner", "name", "id", "frequency", "description", "endDate", "customerInformation")

    /**
     * Looked up with the primitive boolean class, so isHeader is read as a non-null value, unlike
     * the boxed Int lookup used for id.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isHeader")
    /**
     * One nullable String adapter serves banner, name, frequency, description and endDate alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "banner")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableListOfNullableCustomerInformationAdapter: JsonAdapter<List<DralelioWinnersResponse.Dralelio.CustomerInformation?>?> =
        moshi.adapter(x_2.d1(List::class.java, DralelioWinnersResponse.Dralelio.CustomerInformation::class.java), emptySet(), "customerInformation")

    override fun toString(): String = "GeneratedJsonAdapter(${"DralelioWinnersResponse.Dralelio"})"

    override fun fromJson(reader: JsonReader): DralelioWinnersResponse.Dralelio {
        var mask: Int = -1
        reader.beginObject()
        // false is only a placeholder: if isHeader is missing, its bit stays set and the defaults
        // constructor ignores this value in favour of the class default.
        var isHeader: Boolean = false
        var banner: String? = null
        var name: String? = null
        var id: Int? = null
        var frequency: String? = null
        var description: String? = null
        var endDate: String? = null
        var customerInformation: List<DralelioWinnersResponse.Dralelio.CustomerInformation?>? = null
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
        reader.skipName()
        reader.skipValue()
        }

        0 -> {
        // A JSON null for isHeader ends parsing with a JsonDataException naming the field, instead
        // of storing a default.
        isHeader = booleanAdapter.fromJson(reader)
        ?: throw Util.unexpectedNull("isHeader", "isHeader", reader)

        mask = mask and 0x00000001.inv()
        }

        1 -> {
        banner = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000002.inv()
        }

        2 -> {
        name = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000004.inv()
        }

        3 -> {
        id = nullableIntAdapter.fromJson(reader)
        mask = mask and 0x00000008.inv()
        }

        4 -> {
        frequency = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000010.inv()
        }

        5 -> {
        description = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000020.inv()
        }

        6 -> {
        endDate = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x00000040.inv()
        }

        7 -> {
        customerInformation =
        nullableListOfNullableCustomerInformationAdapter.fromJson(reader)
        mask = mask and 0x00000080.inv()
        }
        }
        }
        reader.endObject()
        // Every property was present: use the primary constructor, otherwise let the defaults constructor fill the gaps
        return if (mask == 0xffffff00.toInt()) {
        DralelioWinnersResponse.Dralelio(
        isHeader = isHeader,
        banner = banner,
        name = name,
        id = id,
        frequency = frequency,
        description = description,
        endDate = endDate,
        customerInformation = customerInformation,
        )
        } else {
        // Example: if only isHeader and name are present, bits 0 and 2 are cleared, giving
        // 0xfffffffa; bits 1 and 3 to 7 stay set, so banner, id, frequency, description, endDate
        // and customerInformation take their declared defaults.
        val localConstructor:
        Constructor<DralelioWinnersResponse.Dralelio> =
        this.constructorRef ?: DralelioWinnersResponse.Dralelio::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType!!,
        String::class.java,
        String::class.java,
        Int::class.javaObjectType,
        String::class.java,
        String::class.java,
        String::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot, and the arguments must follow
        // the parameter types listed above in the same order or newInstance fails.
        val localResult = localConstructor.newInstance(
        isHeader,
        banner,
        name,
        id,
        frequency,
        description,
        endDate,
        customerInformation,
        mask,
        null
        )
        localResult
        }
    }

    override fun toJson(writer: JsonWriter, value: DralelioWinnersResponse.Dralelio?) {
        if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isHeader")
        booleanAdapter.toJson(writer, value.isHeader)
        writer.name("banner")
        nullableStringAdapter.toJson(writer, value.banner)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("frequency")
        nullableStringAdapter.toJson(writer, value.frequency)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value.endDate)
        // The keys written here are the same names the reader matches, so a written entry reads
        // back with every field set and takes the primary constructor path.
        writer.name("customerInformation")
        nullableListOfNullableCustomerInformationAdapter.toJson(writer, value.customerInformation)
        writer.endObject()
    }

    @Volatile
    private var constructorRef:
        Constructor<DralelioWinnersResponse.Dralelio>? = null

    }
