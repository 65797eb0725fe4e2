/*
 * Holds a user's profile fields, each nullable and bound through @Json to a key of the same name.
 * Every field defaults to null, so a caller can name only the fields it sets.
 */
package com.alvozo.base.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi's code generator produce ProfileRequestJsonAdapter. The var
 * properties can be reassigned after construction, while the val ones are set only through the
 * constructor or copy.
 */
@JsonClass(generateAdapter = true)
data class ProfileRequest(

    @Json(name = "firstName")
    var firstName: String? = null,

    @Json(name = "lastName")
    var lastName: String? = null,

    @Json(name = "dialCode")
    val dialCode: String? = null,

    @Json(name = "phone")
    val phone: String? = null,

    @Json(name = "isPhoneVerified")
    val isPhoneVerified: String? = null,

    @Json(name = "email")
    var email: String? = null,

    @Json(name = "isEmailVerified")
    val isEmailVerified: Boolean? = null,

    @Json(name = "isEmailSubscribed")
    var isEmailSubscribed: Boolean? = null,

    @Json(name = "yearOfBirth")
    var yearOfBirth: Int? = null,

    @Json(name = "dob")
    val dob: String? = null,

    @Json(name = "gender")
    val gender: String? = null,

    @Json(name = "street")
    var street: String? = null,

    @Json(name = "zip")
    var zip: String? = null,

    @Json(name = "city")
    var city: String? = null,

    @Json(name = "state")
    var state: String? = null,

    @Json(name = "location")
    val location: ProfileLocation? = null

) {
    /**
     * This is the nested object under the "location" key. It keeps latitude and longitude as
     * strings, and its own generated adapter reads and writes it.
     */
    @JsonClass(generateAdapter = true)
    data class ProfileLocation(
        @Json(name = "latitude")
        var latitude: String? = null,

        @Json(name = "longitude")
        var longitude: String? = null
    )
}
