/*
 * Converts NotificationData to a JSON object with keys title, time, typeImageRes and isSelected,
 * and back. The first three feed the constructor and are tracked in a presence mask, which chooses
 * between the plain constructor and the reflected defaults constructor cached in constructorRef.
 * isSelected is not a constructor parameter, so its value is held aside and assigned to the
 * finished object. toJson writes all four keys.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationData>() {
    @Volatile
    private var constructorRef: Constructor<NotificationData>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("title", "time", "typeImageRes", "isSelected")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "typeImageRes")
    /**
     * A non-null Boolean adapter, since isSelected is a plain Boolean property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSelected")
    @Override
    public override fun toString(): String {
        val className = "GeneratedJsonAdapter(" + "NotificationData" + ')'
        return className
    }
    @Override
    public override fun fromJson(reader: JsonReader): NotificationData {
        reader.beginObject()
        var title: String? = null
        var time: String? = null
        var typeImageRes: Int? = null
        var isSelected: Boolean? = null
        // Only bits 0 to 2 are ever cleared; isSelected has no bit because it is set after
        // construction.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                
                1 -> {
                    time = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                
                2 -> {
                    typeImageRes = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                
                3 -> {
                    isSelected = this.booleanAdapter.fromJson(reader)
                    // Guards the non-null flag: a null result becomes an exception from
                    // Util.unexpectedNull that names the field and carries the reader's position.
                    if (isSelected == null) {
                        throw Util.unexpectedNull(
                                "isSelected",
                                "isSelected",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        var result: NotificationData
        // -8 is -1 with bits 0 to 2 cleared, so all three constructor keys were present. Example:
        // an object with only title and isSelected leaves mask0 at -2. The defaults constructor
        // then fills time and typeImageRes with their declared null defaults, and isSelected is
        // applied afterwards.
        if (mask0 == -8) {
            result = NotificationData(title, time, typeImageRes)
        }
        else {
            val localConstructor = this.constructorRef
            val localConstructorFinal: Constructor<NotificationData> = if (localConstructor == null) {
                val targetClass = NotificationData::class.java
                // Matches Kotlin's defaults constructor: the three declared types, then the int
                // mask and the marker. Int must be the boxed type because typeImageRes is
                // nullable.
                val constructor = targetClass.getDeclaredConstructor(
                        String::class.java, String::class.java, Int::class.javaObjectType, 
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            }
            else {
                localConstructor
            }
            result = localConstructorFinal.newInstance(
                    title, time, typeImageRes, mask0, null)
        }
        // Keeps the constructed object's false default when the key was absent; otherwise the
        // parsed value wins.
        result.isSelected = isSelected ?: result.isSelected
        return result
    }
    @Override
    public override fun toJson(writer: JsonWriter, value_: NotificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("typeImageRes")
        nullableIntAdapter.toJson(writer, value_.typeImageRes)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }
}
