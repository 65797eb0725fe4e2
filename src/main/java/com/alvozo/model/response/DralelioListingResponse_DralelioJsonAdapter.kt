/*
 * Converts one JSON object into a Dralelio entry and back, covering eighteen keys that include the
 * nested terms and stores objects. fromJson walks the object, routes each recognized key through
 * the adapter for its type, and clears that key's bit in mask0. When the object ends, a fully
 * cleared low eighteen bits selects the plain constructor. Any other mask goes through a cached
 * reflective constructor that lets the declared defaults fill the gaps. toJson emits the same keys
 * in the same order, so the name table, the branches, the bit values and the write sequence must
 * change together.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes DralelioListingResponse.Dralelio. Unknown keys are skipped, and every
 * property is nullable, so a partial object still decodes.
 */
class DralelioListingResponse_DralelioJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DralelioListingResponse.Dralelio>() {
  /**
   * Position n here is when branch n and mask bit n below. The table holds eighteen names, so bits
   * 0 through 17 are in use.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "terms", "startDate", "endDate", "criteria", "maxWinner", "frequency", "image", "imageList",
      "hasParticipated", "appParticipationAllowed", "isTransactionBasedEntry", "stores", "entries",
      "additionalEntryButtonTitle", "additionalEntryDeeplink")

  /**
   * One boxed Integer adapter serves id, maxWinner and entries, and using the object type lets a
   * JSON null decode as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  /**
   * Terms and Stores values are decoded by whatever adapters Moshi resolves for those classes, so
   * their nested keys are handled there and not in this adapter.
   */
  private val nullableTermsAdapter: JsonAdapter<Terms?> = moshi.adapter<Terms?>(Terms::class.java,
      emptySet(), "terms")

  /**
   * Shared by hasParticipated, appParticipationAllowed and isTransactionBasedEntry, and the boxed
   * type keeps a JSON null readable.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hasParticipated")

  private val nullableStoresAdapter: JsonAdapter<DralelioListingResponse.Dralelio.Stores?> =
      moshi.adapter<DralelioListingResponse.Dralelio.Stores?>(DralelioListingResponse.Dralelio.Stores::class.java,
      emptySet(), "stores")

  @Volatile
  private var constructorRef:
      Constructor<DralelioListingResponse.Dralelio>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("DralelioListingResponse.Dralelio").append(')')
                                                                                                     }

  override fun fromJson(reader: JsonReader): DralelioListingResponse.Dralelio {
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
    var appParticipationAllowed: Boolean? = null
    var isTransactionBasedEntry: Boolean? = null
    var stores: DralelioListingResponse.Dralelio.Stores? = null
    var entries: Int? = null
    var additionalEntryButtonTitle: String? = null
    var additionalEntryDeeplink: String? = null
    // All bits start set, and each recognized key clears one. A key sent as JSON null still clears
    // its bit, so that property becomes null and its default is not used. A key sent twice keeps
    // the last value, and unknown keys leave the mask alone.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          terms = nullableTermsAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          criteria = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          maxWinner = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          frequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          imageList = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          hasParticipated = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x800.inv())
        }
        12 -> {
          appParticipationAllowed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x1000.inv())
        }
        13 -> {
          isTransactionBasedEntry = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x2000.inv())
        }
        14 -> {
          stores = nullableStoresAdapter.fromJson(reader)
          mask0 = mask0 and (0x4000.inv())
        }
        15 -> {
          entries = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x8000.inv())
        }
        16 -> {
          additionalEntryButtonTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10000.inv())
        }
        17 -> {
          additionalEntryDeeplink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20000.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffc0000 equals -1 with bits 0 to 17 cleared, which is reached only when all eighteen keys
    // appeared. Example: an object missing only "stores" (bit 14) and "additionalEntryDeeplink"
    // (bit 17) ends with mask0 0xfffe4000 and falls to the else branch.
    if (mask0 == 0xfffc0000.toInt()) {
      return DralelioListingResponse.Dralelio(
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
        appParticipationAllowed = appParticipationAllowed,
        isTransactionBasedEntry = isTransactionBasedEntry,
        stores = stores,
        entries = entries,
        additionalEntryButtonTitle = additionalEntryButtonTitle,
        additionalEntryDeeplink = additionalEntryDeeplink
      )
    } else {
      // The signature is the eighteen property types in declaration order, then a primitive int
      // for the mask and the marker type. A type out of order here makes getDeclaredConstructor
      // throw NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DralelioListingResponse.Dralelio> =
          this.constructorRef ?:
          DralelioListingResponse.Dralelio::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java, Terms::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              DralelioListingResponse.Dralelio.Stores::class.java, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // mask0 is passed as it stands, so each parameter whose bit is still set gets its declared
      // default, while the others keep the value read, including null. The trailing null fills the
      // marker slot.
      return localConstructor.newInstance(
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
          appParticipationAllowed,
          isTransactionBasedEntry,
          stores,
          entries,
          additionalEntryButtonTitle,
          additionalEntryDeeplink,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DralelioListingResponse.Dralelio?) {
    if (value_ == null) {
      throw NullPointerException("""value_ was null! Wrap in .nullSafe() to write nullable values.""")
    }
    // All eighteen keys are written on every call, in table order. A null property is handed to
    // the writer, which by Moshi's default omits that pair unless serializeNulls is set.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)

    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)

    // The nested terms and stores values are delegated to their own adapters, which write a
    // complete inner value under the name just emitted.
    writer.name("terms")
    nullableTermsAdapter.toJson(writer, value_.terms)

    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)

    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)

    writer.name("criteria")
    nullableStringAdapter.toJson(writer, value_.criteria)

    writer.name("maxWinner")
    nullableIntAdapter.toJson(writer, value_.maxWinner)

    writer.name("frequency")
    nullableStringAdapter.toJson(writer, value_.frequency)

    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)

    writer.name("imageList")
    nullableStringAdapter.toJson(writer, value_.imageList)

    writer.name("hasParticipated")
    nullableBooleanAdapter.toJson(writer, value_.hasParticipated)

    writer.name("appParticipationAllowed")
    nullableBooleanAdapter.toJson(writer, value_.appParticipationAllowed)

    writer.name("isTransactionBasedEntry")
    nullableBooleanAdapter.toJson(writer, value_.isTransactionBasedEntry)

    writer.name("stores")
    nullableStoresAdapter.toJson(writer, value_.stores)

    writer.name("entries")
    nullableIntAdapter.toJson(writer, value_.entries)

    writer.name("additionalEntryButtonTitle")
    nullableStringAdapter.toJson(writer, value_.additionalEntryButtonTitle)

    writer.name("additionalEntryDeeplink")
    nullableStringAdapter.toJson(writer, value_.additionalEntryDeeplink)

    writer.endObject()
  }
}
