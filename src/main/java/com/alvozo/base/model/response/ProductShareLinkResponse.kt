/*
 * Carries a product's short share link, decoded from JSON by Moshi's generated adapter and passed
 * between Android components as a Parcelable holding one nullable string.
 */
package com.alvozo.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductShareLinkResponse(@Json(name = "shortLink") val shortLink: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shortLink)
    }

    class Creator : Parcelable.Creator<ProductShareLinkResponse> {
        /**
         * Reads back the one string that writeToParcel wrote, so a null written there comes back
         * as null.
         */
        override fun createFromParcel(parcel: Parcel): ProductShareLinkResponse =
            ProductShareLinkResponse(parcel.readString())

        override fun newArray(size: Int): Array<ProductShareLinkResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductShareLinkResponse> = Creator()
    }
}
