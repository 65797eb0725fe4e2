/*
 * Holds a detail record, with optional nested terms and store objects, and converts it to and from
 * an Android Parcel. writeToParcel emits the fields in declaration order, and the Parcel
 * constructors read them back in that same order. The CREATOR companions hand Parcelable.Creator
 * calls to those constructors. Strings pass straight through writeString and readString, while
 * nullable numbers, booleans and nested objects get a leading int flag. Any field that is added,
 * removed or reordered must change identically on both sides, or every later read is shifted.
 */
package com.alvozo.base.model.response

import android.os.Parcel
import android.os.Parcelable

import eb.j_2
import eb.o_2

/**
 * Every property is a nullable var that defaults to null, so an instance can be built with no
 * arguments, and the Parcel code below must cope with null in each slot.
 */
@o_2(generateAdapter = true)
data class DraleLioDetailResponse(
    @j_2(name = "id")
    var id: Int? = null,
    @j_2(name = "name")
    var name: String? = null,
    @j_2(name = "description")
    var description: String? = null,
    @j_2(name = "terms")
    var terms: Terms? = null,
    @j_2(name = "startDate")
    var startDate: String? = null,
    @j_2(name = "endDate")
    var endDate: String? = null,
    @j_2(name = "criteria")
    var criteria: String? = null,
    @j_2(name = "maxWinner")
    var maxWinner: Int? = null,
    @j_2(name = "frequency")
    var frequency: String? = null,
    @j_2(name = "image")
    var image: String? = null,
    @j_2(name = "hasParticipated")
    var hasParticipated: Boolean? = null,
    @j_2(name = "entries")
    var entries: Int? = null,
    @j_2(name = "stores")
    var stores: Stores? = null
) : Parcelable {
    // Every nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else Terms.CREATOR.createFromParcel(source),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() != 0) Stores.CREATOR.createFromParcel(source) else null
    )

    /**
     * Returns 0 because no field holds a file descriptor, which is the case the Parcelable
     * contents mask reports.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Copying the var into a local lets Kotlin smart-cast it to non-null, since the property
        // itself could change between the check and the write.
        val idValue = id
        if (idValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(idValue)
        }
        // Strings get no explicit flag because Parcel.writeString and readString already carry
        // null through themselves.
        writeString(name)
        writeString(description)
        val termsValue = terms
        if (termsValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes its fields inline into the same parcel, so Terms.CREATOR
            // must consume exactly what this call produces, or stores and later fields are
            // misread.
            termsValue.writeToParcel(dest, flags)
        }
        writeString(startDate)
        writeString(endDate)
        writeString(criteria)
        val maxWinnerValue = maxWinner
        if (maxWinnerValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(maxWinnerValue)
        }
        writeString(frequency)
        writeString(image)
        val hasParticipatedValue = hasParticipated
        // A Boolean becomes up to two ints: null writes 0, false writes 1 then 0, and true writes
        // 1 then 1. On reading, the pair 1, 0 yields 0 != 0, which is false.
        if (hasParticipatedValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasParticipatedValue) 1 else 0)
        }
        val entriesValue = entries
        if (entriesValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(entriesValue)
        }
        // Stores comes last, so its whole nested block ends the parcel data for this object.
        val storesValue = stores
        if (storesValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            storesValue.writeToParcel(dest, flags)
        }
    }

    /**
     * Uses the same flag scheme as the outer class: a presence int before the id and the two
     * coordinates, and bare strings in between.
     */
    @o_2(generateAdapter = true)
    data class Stores(
        @j_2(name = "id")
        var id: Int? = null,
        @j_2(name = "name")
        var name: String? = null,
        @j_2(name = "number")
        var number: String? = null,
        @j_2(name = "email")
        var email: String? = null,
        @j_2(name = "phone")
        var phone: String? = null,
        @j_2(name = "address")
        var address: String? = null,
        @j_2(name = "zip")
        var zip: String? = null,
        @j_2(name = "city")
        var city: String? = null,
        @j_2(name = "state")
        var state: String? = null,
        @j_2(name = "latitude")
        var latitude: Double? = null,
        @j_2(name = "longitude")
        var longitude: Double? = null
    ) : Parcelable {
        /**
         * The reads mirror writeToParcel below one to one, so the nine string reads must stay
         * between the id and latitude blocks.
         */
        constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else source.readDouble()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            val idValue = id
            if (idValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(idValue)
            }
            writeString(name)
            writeString(number)
            writeString(email)
            writeString(phone)
            writeString(address)
            writeString(zip)
            writeString(city)
            writeString(state)
            // A latitude of 0.0 is still written as flag 1 followed by 0.0, so a zero coordinate
            // stays distinct from a missing one.
            val latitudeValue = latitude
            if (latitudeValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(latitudeValue)
            }
            val longitudeValue = longitude
            if (longitudeValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(longitudeValue)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Stores> = object : Parcelable.Creator<Stores> {
                override fun createFromParcel(source: Parcel): Stores = Stores(source)
                // Returns an array of nulls of the requested size, which the platform fills when
                // it unpacks arrays of this type.
                override fun newArray(size: Int): Array<Stores?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraleLioDetailResponse> =
            object : Parcelable.Creator<DraleLioDetailResponse> {
                override fun createFromParcel(source: Parcel): DraleLioDetailResponse =
                    DraleLioDetailResponse(source)

                override fun newArray(size: Int): Array<DraleLioDetailResponse?> =
                    arrayOfNulls(size)
            }
    }
}
