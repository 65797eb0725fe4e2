/*
 * Holds search request parameters that Moshi maps from snake_case JSON keys and that Android can
 * pass through a Parcel. writeToParcel and Creator.createFromParcel must handle the four fields in
 * the same order.
 */
package com.alvozo.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestParams(
	@Json(name = "collection_name")
	var collectionName: String? = null,

	@Json(name = "first_q")
	var firstQ: String? = null,

	@Json(name = "per_page")
	var perPage: Int? = null,

	@Json(name = "q")
	var q: String? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(collectionName)
		parcel.writeString(firstQ)
		// A leading 0/1 flag marks whether perPage is present
		val perPage = this.perPage
		if (perPage == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// A perPage of 0 is written as 1 then 0, so it reads back as 0 rather than null.
			parcel.writeInt(perPage)
		}
		parcel.writeString(q)
	}

	override fun describeContents(): Int = 0

	class Creator : Parcelable.Creator<RequestParams> {
		/**
		 * Reads in write order. The first readInt is the presence flag, and the second read
		 * happens only when that flag is nonzero.
		 */
		override fun createFromParcel(parcel: Parcel): RequestParams = RequestParams(
			parcel.readString(),
			parcel.readString(),
			if (parcel.readInt() == 0) null else parcel.readInt(),
			parcel.readString())

		override fun newArray(size: Int): Array<RequestParams?> = arrayOfNulls(size)
	}

	companion object {

		/**
		 * Android looks up the creator through a static field named CREATOR, which JvmField
		 * exposes as a plain field.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<RequestParams> = Creator()
	}
}
