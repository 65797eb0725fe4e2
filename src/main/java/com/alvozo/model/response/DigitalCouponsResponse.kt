/*
 * Holds one page of digital coupons parsed from JSON by Moshi, with page counters and a nullable
 * coupon list, and lets the page pass between Android components as a Parcelable. Each class
 * writes its fields to a Parcel in a fixed order, and its nested Creator reads them back in that
 * same order, so the two sides must change together. Nullable ints are framed as a presence flag
 * (0 or 1) followed by the value. The coupon list is written as a flag, a count and then each
 * coupon's fields inline, using the coupon's own writeToParcel and CREATOR.
 */
package com.alvozo.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DigitalCouponsResponse(
    @Json(name = "totalPage") var totalPage: Int? = null,
    @Json(name = "currentPage") var currentPage: Int? = null,
    @Json(name = "totalRecords") var totalRecords: Int? = null,
    @Json(name = "recordsPerPage") var recordsPerPage: Int? = null,
    @Json(name = "DigitalCoupon") var digitalCoupon: List<DigitalCoupon>? = null
) : Parcelable {

    @JsonClass(generateAdapter = true)
    data class DigitalCoupon(
        @Json(name = "id") var id: Int? = null,
        @Json(name = "barcode") var barcode: String? = null,
        @Json(name = "endDate") var endDate: String? = null,
        @Json(name = "expiryDate") var expiryDate: String? = null,
        @Json(name = "name") var name: String? = null,
        @Json(name = "description") var description: String? = null,
        @Json(name = "terms") var terms: String? = null
    ) : Parcelable {

        /**
         * Writes the id as flag plus value, then the six strings in declaration order; writeString
         * accepts null, so the strings need no flag of their own. Example: id 42 writes 1, 42,
         * while a null id writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Nullable int: presence flag followed by the value
            val id = this.id
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(barcode)
            parcel.writeString(endDate)
            parcel.writeString(expiryDate)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(terms)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<DigitalCoupon> {
            override fun createFromParcel(parcel: Parcel): DigitalCoupon {
                // Reads in exactly the order writeToParcel wrote: a 0 flag yields a null id
                // without consuming another int, and any other flag reads the id.
                return DigitalCoupon(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DigitalCoupon?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DigitalCoupon> = Creator()
        }
    }

    /**
     * Each of the four counters is written as flag then value, followed by the list block.
     * Example: totalPage 5 and currentPage null write 1, 5, 0 before totalRecords.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values: presence flag followed by the value
        val totalPage = this.totalPage
        if (totalPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPage)
        }
        val currentPage = this.currentPage
        if (currentPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentPage)
        }
        val totalRecords = this.totalRecords
        if (totalRecords == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalRecords)
        }
        val recordsPerPage = this.recordsPerPage
        if (recordsPerPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recordsPerPage)
        }
        val digitalCoupon = this.digitalCoupon
        if (digitalCoupon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many coupons follow, because the coupons are written
            // inline with no type information around them.
            parcel.writeInt(digitalCoupon.size)
            for (coupon in digitalCoupon) {
                coupon.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DigitalCouponsResponse> {
        override fun createFromParcel(parcel: Parcel): DigitalCouponsResponse {
            val totalPage = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            val currentPage = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            val totalRecords = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            val recordsPerPage = parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            // An absent list stays null, while a flag of 1 with count 0 gives an empty list, so
            // null and empty stay distinct across the round trip.
            var digitalCoupon: ArrayList<DigitalCoupon>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<DigitalCoupon>(size)
                var i = 0
                // Reads exactly size coupons, each consuming the fields one
                // DigitalCoupon.writeToParcel call wrote, so the stored count must match the
                // number written for later reads to line up.
                while (i != size) {
                    list.add(DigitalCoupon.CREATOR.createFromParcel(parcel))
                    i++
                }
                digitalCoupon = list
            }
            return DigitalCouponsResponse(totalPage, currentPage, totalRecords, recordsPerPage, digitalCoupon)
        }

        /**
         * Returns an array of nulls of the requested length, as Parcelable.Creator requires for
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<DigitalCouponsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalCouponsResponse> = Creator()
    }
}
