/*
 * Converts NotificationResponse.PushNotification to and from a JSON object with ten optional keys.
 * fromJson reads the keys in any order through one options table and keeps each value in a local.
 * It records which keys appeared by clearing bits in a mask. That mask then picks either the plain
 * constructor or a cached reflective constructor that fills in defaults for absent keys. toJson
 * writes all ten keys in a fixed order under the same names fromJson reads.
 */
package com.alvozo.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("DEPRECATION")
class NotificationResponse_PushNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationResponse.PushNotification>() {
  /**
   * Each name's index here is both its case number in fromJson and the mask bit it clears (index n
   * clears 1 shl n), so adding, removing or reordering names means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "notification_type", "webURL", "title",
      "buttonTitle", "message", "imageThumbnail", "objectId", "storeId", "creationDate")

  /**
   * One Int? adapter serves id, objectId and storeId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "notificationType")

  @Volatile
  private var constructorRef: Constructor<NotificationResponse.PushNotification>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NotificationResponse.PushNotification)"

  override fun fromJson(reader: JsonReader): NotificationResponse.PushNotification {
    var id: Int? = null
    var notificationType: String? = null
    var webURL: String? = null
    var title: String? = null
    var buttonTitle: String? = null
    var message: String? = null
    var imageThumbnail: String? = null
    var objectId: Int? = null
    var storeId: Int? = null
    var creationDate: String? = null
    // All bits start set, and reading a key clears its bit, so a bit still set means the key was
    // absent. A key given as JSON null still clears its bit and yields null rather than the
    // default. A repeated key overwrites the earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              id = nullableIntAdapter.fromJson(reader)
              mask = mask and 0x1.inv()
            }
        1 -> {
              notificationType = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x2.inv()
            }
        2 -> {
              webURL = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x4.inv()
            }
        3 -> {
              title = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x8.inv()
            }
        4 -> {
              buttonTitle = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x10.inv()
            }
        5 -> {
              message = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x20.inv()
            }
        6 -> {
              imageThumbnail = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x40.inv()
            }
        7 -> {
              objectId = nullableIntAdapter.fromJson(reader)
              mask = mask and 0x80.inv()
            }
        8 -> {
              storeId = nullableIntAdapter.fromJson(reader)
              mask = mask and 0x100.inv()
            }
        9 -> {
              creationDate = nullableStringAdapter.fromJson(reader)
              mask = mask and 0x200.inv()
            }
        -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
      }
    }
    reader.endObject()
    // ~0x3ff means bits 0 to 9 are all cleared, so all ten keys appeared. Example: a body with
    // only id and title leaves mask = ~0x9, so the reflective branch runs and every other
    // parameter takes its default.
    if (mask == 0x3ff.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotificationResponse.PushNotification(
          id = id,
          notificationType = notificationType,
          webURL = webURL,
          title = title,
          buttonTitle = buttonTitle,
          message = message,
          imageThumbnail = imageThumbnail,
          objectId = objectId,
          storeId = storeId,
          creationDate = creationDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The types must follow the constructor's order: the ten property types, then the
        // primitive Int mask, then DefaultConstructorMarker. A mismatch throws
        // NoSuchMethodException.
        localConstructor =
                NotificationResponse.PushNotification::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      // The mask goes in unchanged, so the constructor swaps in the default for each parameter
      // whose bit is still set; the marker argument is null.
      val `instance` = localConstructor.newInstance(
          id,
          notificationType,
          webURL,
          title,
          buttonTitle,
          message,
          imageThumbnail,
          objectId,
          storeId,
          creationDate,
          mask,
          null
      )
      return `instance`
    }
  }

  override fun toJson(writer: JsonWriter, value: NotificationResponse.PushNotification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether null properties appear in the output depends on the writer's serializeNulls setting.
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("notification_type")
    nullableStringAdapter.toJson(writer, value.notificationType)
    writer.name("webURL")
    nullableStringAdapter.toJson(writer, value.webURL)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("buttonTitle")
    nullableStringAdapter.toJson(writer, value.buttonTitle)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("imageThumbnail")
    nullableStringAdapter.toJson(writer, value.imageThumbnail)
    writer.name("objectId")
    nullableIntAdapter.toJson(writer, value.objectId)
    writer.name("storeId")
    nullableIntAdapter.toJson(writer, value.storeId)
    writer.name("creationDate")
    nullableStringAdapter.toJson(writer, value.creationDate)
    writer.endObject()
  }
}
