/*
 * Converts ProductRequest to a JSON object with the keys q, preset, sort_by, page, per_page and
 * filter_by, and back. fromJson records each key it meets in a presence mask. When all six appear
 * it calls the constructor directly; otherwise it builds the object through Kotlin's defaults
 * constructor, found by reflection on first need and cached in constructorRef. toJson writes all
 * six keys back in the same order.
 */
package com.alvozo.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProductRequest>() {
    /**
     * Volatile, so a constructor cached by one thread is visible to others; it stays null until an
     * object with a missing key is parsed.
     */
    @Volatile
    private var constructorRef: Constructor<ProductRequest>? = null
    /**
     * The order fixes the indices selectName returns, and so the mask bits: index i clears bit i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("q", "preset", "sort_by", "page", "per_page", "filter_by")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "query")
    @Override
    public override fun fromJson(reader: JsonReader): ProductRequest {
        reader.beginObject()
        var query: String? = null
        var presets: String? = null
        var sortBy: String? = null
        var page: String? = null
        var perPage: String? = null
        var filterBy: String? = null
        // Starts with every bit set; a key that appears clears its bit even when its value is
        // null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    query = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                
                1 -> {
                    presets = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                
                2 -> {
                    sortBy = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                
                3 -> {
                    page = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                
                4 -> {
                    perPage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                
                5 -> {
                    filterBy = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared. Example: an object with only q and page clears
        // bits 0 and 3, leaving -10. The reflective path then runs even though every default in
        // ProductRequest is null, so the result equals passing the nulls directly.
        if (mask0 == -64) return ProductRequest(query, presets, sortBy, page, perPage, filterBy)
        else {
            val localConstructor = this.constructorRef
            val localConstructorFinal: Constructor<ProductRequest> = if (localConstructor == null) {
                val targetClass = ProductRequest::class.java
                // Six String parameters, then the int mask and the DefaultConstructorMarker,
                // matching Kotlin's defaults constructor.
                val constructor = targetClass.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, 
                        String::class.java, String::class.java, String::class.java, 
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            }
            else {
                localConstructor
            }
            // Set bits in mask0 make the constructor use the declared defaults at those positions;
            // the final null fills the marker slot.
            val result = localConstructorFinal.newInstance(query, presets, sortBy, page, perPage, filterBy, mask0, null)
            return result
        }
    }
    @Override
    public override fun toJson(writer: JsonWriter, value_: ProductRequest?) {
        // Callers holding nullable values must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("q")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.name("preset")
        nullableStringAdapter.toJson(writer, value_.presets)
        writer.name("sort_by")
        nullableStringAdapter.toJson(writer, value_.sortBy)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value_.page)
        writer.name("per_page")
        nullableStringAdapter.toJson(writer, value_.perPage)
        writer.name("filter_by")
        nullableStringAdapter.toJson(writer, value_.filterBy)
        writer.endObject()
    }
    @Override
    public override fun toString(): String {
        val className = "GeneratedJsonAdapter(" + "ProductRequest" + ')'
        return className
    }
}
