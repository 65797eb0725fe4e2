/*
 * Converts ProductResponse.Hit.Document to and from JSON objects with Moshi. fromJson matches each
 * key against the options table and reads its value with the adapter for that type into a local
 * slot. It then clears one bit in mask0 or mask1 to record that the key was seen. When all 34 keys
 * were seen it calls the primary constructor directly; otherwise it calls, through reflection, the
 * constructor that also takes the masks, so missing properties fall back to the class defaults.
 * toJson writes every property back under the same keys, in table order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Built with a Moshi instance, from which every per-type adapter below is obtained once at
 * construction and then reused for all reads and writes.
 */
class ProductResponse_Hit_DocumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductResponse.Hit.Document>() {
  /**
   * The order of keys fixes the index that selectName returns, and that index is also the result
   * slot and the mask bit. Indices 0 to 31 map to bits of mask0, and 32 and 33 map to bits 0 and 1
   * of mask1. Inserting or reordering a key means shifting every case, mask constant, constructor
   * parameter and argument together. The JSON key "class" corresponds to the productClass
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brandName", "class", "codeUPC",
      "departmentId", "departmentName", "description", "id", "imageURL", "isPublished", "isWOW",
      "isWeekly", "mostPopular", "name", "price", "productId", "saveUpTo", "size", "sizeUOM",
      "storeId", "storeName", "storeNumber", "storeState", "storeZip", "subCategoryId",
      "subCategoryName", "subClass", "isHeader", "currencyCode", "totalLikes", "totalWishlist",
      "wishlist", "count", "q", "productIds")

  /**
   * One adapter serves every String? property, not only brandName; the name argument does not
   * limit where it is used.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "brandName")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null; the Boolean,
   * Double and Long adapters below follow the same pattern.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "departmentId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPublished")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "productId")

  /**
   * This non-null adapter on the primitive Boolean type is used only for isHeader, the one
   * property whose read does not store a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isHeader")

  /**
   * Types.newParameterizedType builds the List<String> type so Moshi can resolve an adapter for
   * the element type.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "productIds")

  @Volatile
  private var constructorRef:
      Constructor<ProductResponse.Hit.Document>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ProductResponse.Hit.Document)"

  override fun fromJson(reader: JsonReader): ProductResponse.Hit.Document {
    var result0: String? = null
    var result1: String? = null
    var result2: String? = null
    var result3: Int? = null
    var result4: String? = null
    var result5: String? = null
    var result6: String? = null
    var result7: String? = null
    var result8: Boolean? = null
    var result9: Boolean? = null
    var result10: Boolean? = null
    var result11: Int? = null
    var result12: String? = null
    var result13: Double? = null
    var result14: Long? = null
    var result15: Int? = null
    var result16: String? = null
    var result17: String? = null
    var result18: Int? = null
    var result19: String? = null
    var result20: String? = null
    var result21: String? = null
    var result22: String? = null
    var result23: Int? = null
    var result24: String? = null
    var result25: String? = null
    // result26 starts as false to fill the primitive parameter; if isHeader never appears, its
    // mask bit stays set and the constructor ignores this value.
    var result26: Boolean = false
    var result27: String? = null
    var result28: Int? = null
    var result29: Int? = null
    var result30: Long? = null
    var result31: String? = null
    var result32: String? = null
    var result33: List<String>? = null
    // Each mask starts with all bits set, meaning every property is missing, and reading key i
    // clears bit i of mask0 (or bit i-32 of mask1). A key given as JSON null still clears its bit,
    // so null is passed on instead of the default. A repeated key overwrites the earlier value.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        0 -> {
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          result1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result3 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          result4 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          result5 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          result6 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          result7 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          result8 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          result9 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          result10 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          result11 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          result12 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          result13 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          result14 = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          result15 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          result16 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          result17 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          result18 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          result19 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          result20 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          result21 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          result22 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          result23 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          result24 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          result25 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          // isHeader is non-nullable, so an explicit JSON null raises the JsonDataException built
          // by Util.unexpectedNull, naming the property and the reader path, instead of storing
          // null.
          result26 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHeader",
              "isHeader", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          result27 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          result28 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          result29 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          result30 = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          result31 = nullableStringAdapter.fromJson(reader)
          // Bit 31 is the sign bit, so this mask fits as a positive Int literal and needs no
          // toInt().
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          result32 = nullableStringAdapter.fromJson(reader)
          // Keys after the 32nd use mask1, starting again at bit 0.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          result33 = nullableListOfStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    // Fails if the reader is not at the end of the current object.
    reader.endObject()
    // mask0 of 0 means keys 0 to 31 were all seen, and mask1 of 0xfffffffc means bits 0 and 1 were
    // cleared, so q and productIds were seen too. For example, input holding only "name" leaves
    // mask0 at 0xffffefff, which is not 0, so the reflective branch runs.
    if (mask0 == 0 && mask1 == 0xfffffffc.toInt()) {
      return ProductResponse.Hit.Document(
        brandName = result0,
        productClass = result1,
        codeUPC = result2,
        departmentId = result3,
        departmentName = result4,
        description = result5,
        id = result6,
        imageURL = result7,
        isPublished = result8,
        isWOW = result9,
        isWeekly = result10,
        mostPopular = result11,
        name = result12,
        price = result13,
        productId = result14,
        saveUpTo = result15,
        size = result16,
        sizeUOM = result17,
        storeId = result18,
        storeName = result19,
        storeNumber = result20,
        storeState = result21,
        storeZip = result22,
        subCategoryId = result23,
        subCategoryName = result24,
        subClass = result25,
        isHeader = result26,
        currencyCode = result27,
        totalLikes = result28,
        totalWishlist = result29,
        wishlist = result30,
        count = result31,
        q = result32,
        productIds = result33
      )
    } else {
      // The parameter list mirrors the property types in table order, followed by the two mask
      // ints and the marker type; isHeader is the only primitive boolean. Any change to a
      // property's type or position in Document needs the same change here, or
      // getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ProductResponse.Hit.Document::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, Long::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor ignores the argument for any property whose mask bit is still set and uses
      // its default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          result0,
          result1,
          result2,
          result3,
          result4,
          result5,
          result6,
          result7,
          result8,
          result9,
          result10,
          result11,
          result12,
          result13,
          result14,
          result15,
          result16,
          result17,
          result18,
          result19,
          result20,
          result21,
          result22,
          result23,
          result24,
          result25,
          result26,
          result27,
          result28,
          result29,
          result30,
          result31,
          result32,
          result33,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * A null value_ is rejected. Callers that need null output must go through nullSafe(), which
   * writes the null itself before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: ProductResponse.Hit.Document?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 34 properties in options order under the keys that fromJson reads. Null
    // properties are handed to the writer as nulls, and whether their keys appear depends on the
    // writer's serializeNulls setting. When they are dropped, a later fromJson applies the class
    // defaults for them.
    writer.beginObject()
    writer.name("brandName")
    nullableStringAdapter.toJson(writer, value_.brandName)
    // productClass goes out under the key "class", matching option index 1.
    writer.name("class")
    nullableStringAdapter.toJson(writer, value_.productClass)
    writer.name("codeUPC")
    nullableStringAdapter.toJson(writer, value_.codeUPC)
    writer.name("departmentId")
    nullableIntAdapter.toJson(writer, value_.departmentId)
    writer.name("departmentName")
    nullableStringAdapter.toJson(writer, value_.departmentName)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("imageURL")
    nullableStringAdapter.toJson(writer, value_.imageURL)
    writer.name("isPublished")
    nullableBooleanAdapter.toJson(writer, value_.isPublished)
    writer.name("isWOW")
    nullableBooleanAdapter.toJson(writer, value_.isWOW)
    writer.name("isWeekly")
    nullableBooleanAdapter.toJson(writer, value_.isWeekly)
    writer.name("mostPopular")
    nullableIntAdapter.toJson(writer, value_.mostPopular)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("productId")
    nullableLongAdapter.toJson(writer, value_.productId)
    writer.name("saveUpTo")
    nullableIntAdapter.toJson(writer, value_.saveUpTo)
    writer.name("size")
    nullableStringAdapter.toJson(writer, value_.size)
    writer.name("sizeUOM")
    nullableStringAdapter.toJson(writer, value_.sizeUOM)
    writer.name("storeId")
    nullableIntAdapter.toJson(writer, value_.storeId)
    writer.name("storeName")
    nullableStringAdapter.toJson(writer, value_.storeName)
    writer.name("storeNumber")
    nullableStringAdapter.toJson(writer, value_.storeNumber)
    writer.name("storeState")
    nullableStringAdapter.toJson(writer, value_.storeState)
    writer.name("storeZip")
    nullableStringAdapter.toJson(writer, value_.storeZip)
    writer.name("subCategoryId")
    nullableIntAdapter.toJson(writer, value_.subCategoryId)
    writer.name("subCategoryName")
    nullableStringAdapter.toJson(writer, value_.subCategoryName)
    writer.name("subClass")
    nullableStringAdapter.toJson(writer, value_.subClass)
    writer.name("isHeader")
    // isHeader is written as a plain boolean and is never null.
    booleanAdapter.toJson(writer, value_.isHeader)
    writer.name("currencyCode")
    nullableStringAdapter.toJson(writer, value_.currencyCode)
    writer.name("totalLikes")
    nullableIntAdapter.toJson(writer, value_.totalLikes)
    writer.name("totalWishlist")
    nullableIntAdapter.toJson(writer, value_.totalWishlist)
    writer.name("wishlist")
    nullableLongAdapter.toJson(writer, value_.wishlist)
    writer.name("count")
    nullableStringAdapter.toJson(writer, value_.count)
    writer.name("q")
    nullableStringAdapter.toJson(writer, value_.q)
    writer.name("productIds")
    nullableListOfStringAdapter.toJson(writer, value_.productIds)
    writer.endObject()
  }
}
