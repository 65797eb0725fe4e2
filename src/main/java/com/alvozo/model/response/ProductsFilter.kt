/*
 * Holds a department, sub-class and position filter that travels between Android components as a
 * Parcelable and is read from JSON by a Moshi adapter. writeToParcel and createFromParcel must
 * keep the same field order.
 */
package com.alvozo.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsFilter(
    var department: String? = "",
    var departmentSubClass: String? = "",
    var position: Int? = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(department)
        writeString(departmentSubClass)
        // A leading 0/1 flag tells whether a position value follows
        val position = this@ProductsFilter.position
        // A null position is written as flag 0 alone, so createFromParcel reads the flag first and
        // reads a second int only when the flag is not 0.
        if (position == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(position)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ProductsFilter> {
        override fun createFromParcel(parcel: Parcel): ProductsFilter = ProductsFilter(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<ProductsFilter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsFilter> = Creator()
    }
}
