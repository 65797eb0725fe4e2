/*
 * Reads and writes one MapModel.MapModelItem as a JSON object with Moshi, mapping 25 capitalised
 * keys such as "Address1" and "Latitude" to its properties. fromJson matches each key against the
 * options table by index, stores the value in a local and clears that index's bit in an int mask.
 * Once the object closes, the mask decides between the plain constructor call and a
 * default-arguments constructor found by reflection and cached in constructorRef. toJson writes
 * the same keys in the same order. One string adapter and one double adapter from the supplied
 * Moshi instance do all value conversion.
 */
package com.alvozo.base.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

public class MapModel_MapModelItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MapModel.MapModelItem>() {
  /**
   * The position of each name is the index selectName returns, the when branch that handles it,
   * the mask bit it clears and the constructor argument slot it fills, so reordering or inserting
   * a name means renumbering all four together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Address1", "City", "DMA",
      "DSORegion", "FBURL", "HoursMF", "HoursSat", "HoursSun", "Latitude", "Longitude",
      "MarketRegion", "MiscRegion", "OpenDate", "Operators", "PeerGroup", "Phone", "State",
      "StoreEmail", "StoreName", "StoreNumber", "Territory", "WebRegion", "Zip", "CloseDate",
      "Address2")

  /**
   * Shared by every string property; the name passed is only that of the first such property.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "address1")

  /**
   * Uses the boxed Double class so that latitude and longitude can be null, which a primitive
   * double could not hold.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  /**
   * Looked up on the first read that lacks a property, then reused; concurrent first calls may
   * each look it up, and any of their writes leaves the same constructor here.
   */
  @Volatile
  private var constructorRef: Constructor<MapModel.MapModelItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MapModel.MapModelItem)"

  /**
   * Keys may arrive in any order; a key seen twice keeps its last value, and a present key clears
   * its bit even when its value is JSON null, so that property is passed as read rather than
   * defaulted.
   */
  override fun fromJson(reader: JsonReader): MapModel.MapModelItem {
    var address1: String? = null
    var city: String? = null
    var dma: String? = null
    var dSORegion: String? = null
    var fBURL: String? = null
    var hoursMF: String? = null
    var hoursSat: String? = null
    var hoursSun: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var marketRegion: String? = null
    var miscRegion: String? = null
    var openDate: String? = null
    var operators: String? = null
    var peerGroup: String? = null
    var phone: String? = null
    var state: String? = null
    var storeEmail: String? = null
    var storeName: String? = null
    var storeNumber: String? = null
    var territory: String? = null
    var webRegion: String? = null
    var zip: String? = null
    var closeDate: String? = null
    var address2: String? = null
    // One bit per property; a bit is cleared once that property has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          address1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          city = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          dma = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          dSORegion = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          fBURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          hoursMF = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          hoursSat = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          hoursSun = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          latitude = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          longitude = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          marketRegion = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          miscRegion = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          openDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          operators = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          peerGroup = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          phone = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          state = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          storeEmail = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          storeName = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          storeNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          territory = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          webRegion = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          zip = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          closeDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          address2 = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 24 belong to the 25 properties and bits 25 to 31 are never touched, so a fully
    // read object leaves exactly 0xfe000000. If only "City" is absent, bit 1 stays set, mask0 is
    // 0xfe000002 and the reflective path runs.
    if (mask0 == 0xfe000000.toInt()) {
      // Every property was present.
      return MapModel.MapModelItem(
          address1 = address1,
          city = city,
          dma = dma,
          dSORegion = dSORegion,
          fBURL = fBURL,
          hoursMF = hoursMF,
          hoursSat = hoursSat,
          hoursSun = hoursSun,
          latitude = latitude,
          longitude = longitude,
          marketRegion = marketRegion,
          miscRegion = miscRegion,
          openDate = openDate,
          operators = operators,
          peerGroup = peerGroup,
          phone = phone,
          state = state,
          storeEmail = storeEmail,
          storeName = storeName,
          storeNumber = storeNumber,
          territory = territory,
          webRegion = webRegion,
          zip = zip,
          closeDate = closeDate,
          address2 = address2
      )
    } else {
      // Some properties were absent: the synthetic default-arguments constructor fills them in.
      val localConstructor: Constructor<MapModel.MapModelItem> = this.constructorRef
          ?: MapModel.MapModelItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with their declared defaults;
      // the trailing null fills the marker parameter, and the argument types must match the list
      // given to getDeclaredConstructor, including the boxed Double types and the primitive int.
      return localConstructor.newInstance(
          address1,
          city,
          dma,
          dSORegion,
          fBURL,
          hoursMF,
          hoursSat,
          hoursSun,
          latitude,
          longitude,
          marketRegion,
          miscRegion,
          openDate,
          operators,
          peerGroup,
          phone,
          state,
          storeEmail,
          storeName,
          storeNumber,
          territory,
          webRegion,
          zip,
          closeDate,
          address2,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, null or not, in options order; whether a key with a null value actually
   * appears depends on the writer's null-serialisation setting.
   */
  override fun toJson(writer: JsonWriter, value_: MapModel.MapModelItem?) {
    // A null item is rejected outright; callers that need to write null must use the nullSafe
    // wrapper the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Address1")
    stringAdapter.toJson(writer, value_.address1)
    writer.name("City")
    stringAdapter.toJson(writer, value_.city)
    writer.name("DMA")
    stringAdapter.toJson(writer, value_.dma)
    writer.name("DSORegion")
    stringAdapter.toJson(writer, value_.dSORegion)
    writer.name("FBURL")
    stringAdapter.toJson(writer, value_.fBURL)
    writer.name("HoursMF")
    stringAdapter.toJson(writer, value_.hoursMF)
    writer.name("HoursSat")
    stringAdapter.toJson(writer, value_.hoursSat)
    writer.name("HoursSun")
    stringAdapter.toJson(writer, value_.hoursSun)
    writer.name("Latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("Longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("MarketRegion")
    stringAdapter.toJson(writer, value_.marketRegion)
    writer.name("MiscRegion")
    stringAdapter.toJson(writer, value_.miscRegion)
    writer.name("OpenDate")
    stringAdapter.toJson(writer, value_.openDate)
    writer.name("Operators")
    stringAdapter.toJson(writer, value_.operators)
    writer.name("PeerGroup")
    stringAdapter.toJson(writer, value_.peerGroup)
    writer.name("Phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("State")
    stringAdapter.toJson(writer, value_.state)
    writer.name("StoreEmail")
    stringAdapter.toJson(writer, value_.storeEmail)
    writer.name("StoreName")
    stringAdapter.toJson(writer, value_.storeName)
    writer.name("StoreNumber")
    stringAdapter.toJson(writer, value_.storeNumber)
    writer.name("Territory")
    stringAdapter.toJson(writer, value_.territory)
    writer.name("WebRegion")
    stringAdapter.toJson(writer, value_.webRegion)
    writer.name("Zip")
    stringAdapter.toJson(writer, value_.zip)
    writer.name("CloseDate")
    stringAdapter.toJson(writer, value_.closeDate)
    writer.name("Address2")
    stringAdapter.toJson(writer, value_.address2)
    writer.endObject()
  }
}
