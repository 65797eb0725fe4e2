/*
 * Maps a paged listing response from JSON through Moshi-generated adapters and lets it cross
 * Android process or component boundaries as a Parcelable, with the nested item and store types
 * doing the same. The four page counters and the item list travel together: writeToParcel at each
 * level emits values in a fixed sequence, and the matching CREATOR.createFromParcel must consume
 * them in exactly that sequence, so adding, removing or reordering a field means changing both
 * sides together. Each item also derives a participation state from its flags and entry count.
 */
package com.alvozo.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Parcel layout: every nullable value is preceded by a presence flag (0 = null, 1 = present).
@JsonClass(generateAdapter = true)
data class DralelioListingResponse(
    @Json(name = "totalPage")
    var totalPage: Int? = null,
    @Json(name = "currentPage")
    var currentPage: Int? = null,
    @Json(name = "totalRecords")
    var totalRecords: Int? = null,
    @Json(name = "recordsPerPage")
    var recordsPerPage: Int? = null,
    @Json(name = "Dralelio")
    var dralelio: List<Dralelio?>? = null
) : Parcelable {

    /**
     * Emits the four page counters as flag-plus-value pairs, then the list; for example totalPage
     * 3 and currentPage null produce the ints 1, 3, 0 before totalRecords.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is a var, so Kotlin cannot smart-cast it after the null check; copying it
        // into a local val allows the non-null writeInt call.
        val totalPage = totalPage
        if (totalPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPage)
        }
        val currentPage = currentPage
        if (currentPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentPage)
        }
        val totalRecords = totalRecords
        if (totalRecords == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalRecords)
        }
        val recordsPerPage = recordsPerPage
        if (recordsPerPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recordsPerPage)
        }
        val dralelio = dralelio
        if (dralelio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many entries to loop over; an
            // empty list writes 1 then 0, which reads back as an empty list rather than null.
            parcel.writeInt(dralelio.size)
            for (item in dralelio) {
                // Elements are nullable too, so each one gets its own presence flag ahead of any
                // item data.
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The nested value is written inline, with no class name, so the reader must
                    // call Dralelio.CREATOR directly.
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads mirror writeToParcel step for step; one read too many or too few shifts every later
     * value and corrupts the rest of the object.
     */
    companion object CREATOR : Parcelable.Creator<DralelioListingResponse> {
        override fun createFromParcel(parcel: Parcel): DralelioListingResponse {
            // The flag is read first and the value only when the flag is non-zero, so the second
            // readInt runs only for a present value.
            val totalPage = if (parcel.readInt() == 0) null else parcel.readInt()
            val currentPage = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalRecords = if (parcel.readInt() == 0) null else parcel.readInt()
            val recordsPerPage = if (parcel.readInt() == 0) null else parcel.readInt()
            val dralelio: ArrayList<Dralelio?>?
            if (parcel.readInt() == 0) {
                dralelio = null
            } else {
                val size = parcel.readInt()
                // The capacity is preset to the written size; the loop then adds exactly size
                // elements, nulls included.
                dralelio = ArrayList(size)
                for (i in 0 until size) {
                    // An item flag of 1 means a Dralelio was written inline right after it, so the
                    // nested CREATOR continues reading from the same position.
                    dralelio.add(if (parcel.readInt() == 0) null else Dralelio.CREATOR.createFromParcel(parcel))
                }
            }
            // Values are passed positionally in constructor order, which here matches the order
            // they were read.
            return DralelioListingResponse(totalPage, currentPage, totalRecords, recordsPerPage, dralelio)
        }

        override fun newArray(size: Int): Array<DralelioListingResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Strings in this type are written with writeString, which records null itself, so they take
     * no separate flag; only the Int, Boolean, Terms and Stores fields are flagged.
     */
    @JsonClass(generateAdapter = true)
    data class Dralelio(
        @Json(name = "id")
        var id: Int? = null,
        @Json(name = "name")
        var name: String? = null,
        @Json(name = "description")
        var description: String? = null,
        @Json(name = "terms")
        var terms: Terms? = null,
        @Json(name = "startDate")
        var startDate: String? = null,
        @Json(name = "endDate")
        var endDate: String? = null,
        @Json(name = "criteria")
        var criteria: String? = null,
        @Json(name = "maxWinner")
        var maxWinner: Int? = null,
        @Json(name = "frequency")
        var frequency: String? = null,
        @Json(name = "image")
        var image: String? = null,
        @Json(name = "imageList")
        var imageList: String? = null,
        @Json(name = "hasParticipated")
        var hasParticipated: Boolean? = null,
        @Json(name = "appParticipationAllowed")
        var appParticipationAllowed: Boolean? = null,
        @Json(name = "isTransactionBasedEntry")
        var isTransactionBasedEntry: Boolean? = null,
        @Json(name = "stores")
        var stores: Stores? = null,
        @Json(name = "entries")
        var entries: Int? = null,
        @Json(name = "additionalEntryButtonTitle")
        var additionalEntryButtonTitle: String? = null,
        @Json(name = "additionalEntryDeeplink")
        var additionalEntryDeeplink: String? = null
    ):Parcelable {

        /**
         * What the participate button shows: an entry already earned by a purchase, a manual
         * entry still open or done, or nothing to do.
         */
        val userParticipationState: DralelioParticipation
            get() = when {
                // The branches are tested top to bottom and the first match wins: a
                // transaction-based entry with entries 2 gives TRANSACTION_ENTRY_RECEIVED even
                // when hasParticipated is also true, and a null entries counts as 0, so
                // transaction-based with no entries falls through.
                isTransactionBasedEntry == true && (entries ?: 0) > 0 ->
                    DralelioParticipation.TRANSACTION_ENTRY_RECEIVED
                // Comparing with == true treats null as false; appParticipationAllowed true with
                // hasParticipated null gives MANUAL_PARTICIPATION_REQUIRED on the next branch.
                appParticipationAllowed == true && hasParticipated == true ->
                    DralelioParticipation.MANUALLY_PARTICIPATED
                appParticipationAllowed == true -> DralelioParticipation.MANUAL_PARTICIPATION_REQUIRED
                else -> DralelioParticipation.NONE
            }

        /**
         * Writes the fields in constructor order, which is the order createFromParcel reads them
         * back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val id = id
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            // No presence flag here; the reader uses a plain readString at the same position.
            parcel.writeString(name)
            parcel.writeString(description)
            val terms = terms
            if (terms == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Terms (@Parcelize) is written with its class name after the flag and read back
                // with readParcelable in the same position.
                parcel.writeParcelable(terms, flags)
            }
            parcel.writeString(startDate)
            parcel.writeString(endDate)
            parcel.writeString(criteria)
            val maxWinner = maxWinner
            if (maxWinner == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(maxWinner)
            }
            parcel.writeString(frequency)
            parcel.writeString(image)
            parcel.writeString(imageList)
            val hasParticipated = hasParticipated
            if (hasParticipated == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // A present Boolean is stored as a second int, 1 for true and 0 for false, after
                // the presence flag.
                parcel.writeInt(if (hasParticipated) 1 else 0)
            }
            val appParticipationAllowed = appParticipationAllowed
            if (appParticipationAllowed == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (appParticipationAllowed) 1 else 0)
            }
            val isTransactionBasedEntry = isTransactionBasedEntry
            if (isTransactionBasedEntry == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isTransactionBasedEntry) 1 else 0)
            }
            val stores = stores
            if (stores == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Stores is written inline and is read back through Stores.CREATOR.
                stores.writeToParcel(parcel, flags)
            }
            // Entries is flagged like the other Ints, so a null count survives the round trip and
            // the state getter still sees it as 0.
            val entries = entries
            if (entries == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(entries)
            }
            // These two strings are the last values written; the reader ends with two matching
            // readString calls.
            parcel.writeString(additionalEntryButtonTitle)
            parcel.writeString(additionalEntryDeeplink)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Dralelio> {
            /**
             * Kotlin evaluates constructor arguments left to right, so the reads inside this
             * argument list run in the written order; moving an argument moves its read and breaks
             * decoding.
             */
            override fun createFromParcel(parcel: Parcel): Dralelio {
                return Dralelio(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readParcelable(Terms::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Stores.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Dralelio?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Store details nested in an item; it is written inline by the item, with no class name,
         * and read back only through its own CREATOR.
         */
        @JsonClass(generateAdapter = true)
        data class Stores(
            @Json(name = "id")
            var id: Int? = null,
            @Json(name = "name")
            var name: String? = null,
            @Json(name = "number")
            var number: String? = null,
            @Json(name = "email")
            var email: String? = null,
            @Json(name = "phone")
            var phone: String? = null,
            @Json(name = "address")
            var address: String? = null,
            @Json(name = "zip")
            var zip: String? = null,
            @Json(name = "city")
            var city: String? = null,
            @Json(name = "state")
            var state: String? = null,
            @Json(name = "latitude")
            var latitude: Double? = null,
            @Json(name = "longitude")
            var longitude: Double? = null
        ):Parcelable {

            /**
             * Emits the id as flag plus int, the eight strings through writeString, then the two
             * coordinates as flag plus double.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val id = id
                if (id == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(id)
                }
                parcel.writeString(name)
                parcel.writeString(number)
                parcel.writeString(email)
                parcel.writeString(phone)
                parcel.writeString(address)
                parcel.writeString(zip)
                parcel.writeString(city)
                parcel.writeString(state)
                val latitude = latitude
                if (latitude == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // A present coordinate takes one int flag followed by a double, so a missing
                    // latitude writes only the 0 flag and the longitude flag comes next.
                    parcel.writeDouble(latitude)
                }
                val longitude = longitude
                if (longitude == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(longitude)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Stores> {
                /**
                 * Reads run left to right in argument order: id, eight strings, then latitude and
                 * longitude, each coordinate read only when its flag is non-zero.
                 */
                override fun createFromParcel(parcel: Parcel): Stores {
                    return Stores(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<Stores?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
