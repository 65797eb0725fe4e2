/*
 * Holds a standardized address, with coordinates and timezone kept as strings, mapped from JSON by
 * Moshi and passable through Android Parcels. writeToParcel writes the nine nullable strings in
 * declaration order, and the Parcel constructor reads them back in that same order. Adding,
 * removing or reordering a field therefore needs the same change on both sides.
 */
package com.alvozo.model.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressStandardResponse(
    @Json(name = "secondary")
    val secondary: String? = null,

    @Json(name = "zipcode")
    val zipcode: String? = null,

    @Json(name = "utcOffset")
    val utcOffset: String? = null,

    @Json(name = "city")
    val city: String? = null,

    @Json(name = "street")
    val street: String? = null,

    @Json(name = "timezone")
    val timezone: String? = null,

    @Json(name = "latitude")
    val latitude: String? = null,

    @Json(name = "state")
    val state: String? = null,

    @Json(name = "longitude")
    val longitude: String? = null
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; a mismatch would shift values into the wrong
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(secondary)
        dest.writeString(zipcode)
        dest.writeString(utcOffset)
        dest.writeString(city)
        dest.writeString(street)
        dest.writeString(timezone)
        dest.writeString(latitude)
        dest.writeString(state)
        dest.writeString(longitude)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the Parcelable creator when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<AddressStandardResponse> {
        override fun createFromParcel(parcel: Parcel): AddressStandardResponse {
            return AddressStandardResponse(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<AddressStandardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
