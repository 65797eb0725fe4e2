/*
 * Holds one notification entry, turned into JSON by its generated adapter and written into a
 * Parcel by hand.
 */
package com.alvozo.model.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import parcel.ParcelCreator

@JsonClass(generateAdapter = true)
data class NotificationData(
    @Json(name = "title") val title: String? = null,
    @Json(name = "time") val time: String? = null,
    @Json(name = "typeImageRes") val typeImageRes: Int? = null,
) : Parcelable {
    /**
     * Declared in the body, so it is left out of the constructor, equals, hashCode and copy, and a
     * copy starts unselected.
     */
    var isSelected: Boolean = false
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest:  Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(time)
            // 0 marks a missing value, 1 is followed by the value
            if (typeImageRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(typeImageRes)
            }
        }

    }
    companion object {
        @JvmField
        val CREATOR = ParcelCreator(7)
    }
}
