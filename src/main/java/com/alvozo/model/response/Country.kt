/*
 * Carries a country's name, dial code and code; Gson reads the JSON key dial_code into dialCode.
 * It moves between Android components as a Parcelable. writeToParcel writes the three strings in a
 * fixed order, and createFromParcel must read them back in that same order; a null string there
 * makes the !! throw.
 */
package com.alvozo.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Country(val name: String,
                   @SerializedName("dial_code")
                   val dialCode:String,
                   val code:String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(dialCode)
        parcel.writeString(code)
    }

    class Creator : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(name = parcel.readString()!!,
                dialCode = parcel.readString()!!,
                code = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }
}
