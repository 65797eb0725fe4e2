/*
 * Holds an optional OTP token read from JSON and lets it pass between Android components as a
 * Parcel holding one string.
 */
package com.alvozo.base.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OTPResponse(
  @Json(name = "otpToken") val otpToken: String? = null
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(otpToken)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<OTPResponse> {
    /**
     * Reads back the single string that writeToParcel wrote, so the two must keep the same order
     * if fields are added.
     */
    override fun createFromParcel(parcel: Parcel) = OTPResponse(parcel.readString())
    override fun newArray(size: Int): Array<OTPResponse?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OTPResponse> = Creator()
  }
}
