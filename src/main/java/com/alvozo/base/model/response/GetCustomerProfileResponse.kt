/*
 * Models the customer profile payload as mutable data classes whose properties are bound to JSON
 * keys by the Json annotations. One nested store type serves both the single preferred store and
 * the list of stores.
 */
package com.alvozo.base.model.response

import eb.Json
import eb.JsonClass

/**
 * state, street and zipCode have no default, so they must be passed when the profile is built
 * directly. firstName and lastName start as empty strings rather than null, and
 * resetPasswordRequired starts as false. The store list is bound to the capitalized key "Store",
 * unlike the camelCase keys around it. preferredLanguage is typed Any, so its value keeps whatever
 * shape it is given.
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
        @Json(name = "email") var email: String? = null,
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
        @Json(name = "preferredStore")
        var preferredStore: PreferredStore? = null,
        @Json(name = "Store")
        var store: List<PreferredStore>? = null,
        @Json(name = "profilePicture") var profilePicture: String? = null,
        @Json(name = "state") var state: String?,
        @Json(name = "street") var street: String?,
        @Json(name = "zipCode") var zipCode: String?,
        @Json(name = "auth") var auth: Auth? = null,
        @Json(name = "resetPasswordRequired") var resetPasswordRequired: Boolean? = false

        ) {

    // address, city, name, number, phone, state and zip have no default and must be supplied.
    // isStoreSelected is the only property without a Json name, and it starts as null.
    @JsonClass(generateAdapter = true)
    data class PreferredStore(
        @Json(name = "address") var address: String?,
        @Json(name = "city")
        var city: String?,
        @Json(name = "email")
        var email: String? = null,
        @Json(name = "id") var id: Int? = null,
        @Json(name = "latitude") var latitude: Double? = null,
        @Json(name = "longitude") var longitude: Double? = null,
        @Json(name = "name") var name: String?,
        @Json(name = "number") var number: String?,
        @Json(name = "phone") var phone: String?,
        @Json(name = "state") var state: String?,
        @Json(name = "zip") var zip: String?,
        var isStoreSelected: Boolean? = null,
        @Json(name = "distancetext") var distancetext: String? = null
    )

}
