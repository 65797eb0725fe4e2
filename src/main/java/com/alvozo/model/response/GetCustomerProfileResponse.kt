/*
 * Moshi models for a customer profile payload, with Moshi-generated adapters mapping each JSON key
 * to a constructor field. Every field has a default, so a key that is absent keeps its default
 * instead of failing the parse. The nested PreferredStore type is used both for the single
 * preferred store and for the list under the capitalised "Store" key, and it derives display text
 * from its name and number.
 */
package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key that is absent gets the constructor default: email, firstName and lastName start as empty
 * strings and most other fields start as null. An explicit JSON null still sets these nullable
 * fields to null.
 */
@JsonClass(generateAdapter = true)
data class GetCustomerProfileResponse(
    @Json(name = "birthDate") var birthDate: String? = null,
    @Json(name = "yearOfBirth") var yearOfBirth: Int? = null,
    @Json(name = "city") var city: String? = null,
    @Json(name = "communicationPreference") var communicationPreference: String? = null,
    @Json(name = "countryCode") var countryCode: String? = null,
    @Json(name = "customerId") var customerId: String? = null,
    @Json(name = "dialCode") var dialCode: String? = null,
    @Json(name = "email") var email: String? = "",
    @Json(name = "firstName") var firstName: String? = "",
    @Json(name = "gender") var gender: String? = null,
    @Json(name = "isActive") var isActive: Boolean? = null,
    @Json(name = "isEmailSubscribed") var isEmailSubscribed: Boolean? = null,
    @Json(name = "isSetPasswordRequired") var isSetPasswordRequired: Boolean? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "lastName") var lastName: String? = "",
    @Json(name = "loyaltyCardNumber") var loyaltyCardNumber: String? = null,
    @Json(name = "phone") var phone: String? = null,
    @Json(name = "preferredLanguage") var preferredLanguage: Any? = null,
    @Json(name = "preferredStore") var preferredStore: PreferredStore? = null,
    @Json(name = "Store") var store: List<PreferredStore>? = null,
    @Json(name = "profilePicture") var profilePicture: String? = null,
    @Json(name = "state") var state: String? = null,
    @Json(name = "street") var street: String? = null,
    @Json(name = "zipCode") var zipCode: String? = null,
    @Json(name = "auth") var auth: Auth? = null,
    @Json(name = "resetPasswordRequired") var resetPasswordRequired: Boolean? = false,
    ) {

    // Here id is a non-null Int defaulting to 0, so a store without an id key parses with id 0.
    @JsonClass(generateAdapter = true)
    data class PreferredStore(
        @Json(name = "address") var address: String? = null,
        @Json(name = "city") var city: String? = null,
        @Json(name = "email") var email: String? = null,
        @Json(name = "id") var id: Int = 0,
        @Json(name = "latitude") var latitude: Double? = null,
        @Json(name = "longitude") var longitude: Double? = null,
        @Json(name = "name") var name: String? = null,
        @Json(name = "number") var number: String? = null,
        @Json(name = "phone") var phone: String? = null,
        @Json(name = "state") var state: String? = null,
        @Json(name = "zip") var zip: String? = null,
        @Json(name = "distancetext") var distancetext: String? = null,
        @Json(name = "alertMessage") val alertMessage: String? = null,
        @Json(name = "alertTitle") val alertTitle: String? = null,
        @Json(name = "isInactive") val isInactive: Int? = null,
        @Json(name = "openDate") val openDate: String? = null,
        ) {

        companion object {
            /**
             * All fields take their defaults, so id is 0, the others are null, and nameNumber
             * gives the fallback label followed by "-00".
             */
            fun default(): PreferredStore = PreferredStore()
        }

        /**
         * Joins displayName and number with a hyphen, so name " Main " and number "12" give
         * "Main-12". A null number becomes "00".
         */
        val nameNumber: String
            get() {
                return displayName + "-" + (number ?: "00")
            }

        // Trimmed store name, or a generic label when the name is missing
        val displayName: String
            get() {
                // Copying the mutable property into a local lets the null check smart-cast it.
                val name = this.name
                if (name != null) {
                    return name.trim()
                }
                // Used only when name is null. A blank name is trimmed to "" and returned rather
                // than replaced.
                return "Acme Mart Store"
            }
    }
}
