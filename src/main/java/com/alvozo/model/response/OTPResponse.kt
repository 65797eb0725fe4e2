/*
 * Models the OTP token response for Moshi and can be written to and read from an Android Parcel.
 */
package com.alvozo.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OTPResponse(
    @Json(name = "otpToken")
    val otpToken: String? = null,
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(otpToken)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OTPResponse> {
        /**
         * Reads the single string written by writeToParcel; the two must keep the same order if
         * fields are added.
         */
        override fun createFromParcel(parcel: Parcel): OTPResponse = OTPResponse(parcel.readString())

        override fun newArray(size: Int): Array<OTPResponse?> = arrayOfNulls(size)
    }
}
