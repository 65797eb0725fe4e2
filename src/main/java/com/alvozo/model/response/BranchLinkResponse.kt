package com.alvozo.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The literal "$" in key names is escaped as "\$" so it isn't read as a string template; the "+"
 * and "~" prefixes are part of each key.
 */
@JsonClass(generateAdapter = true)
data class BranchLinkResponse(

    @Json(name = "\$canonical_url")
    var canonicalUrl: String? = null,

    @Json(name = "+click_timestamp")
    var clickTimestamp: Int? = null,

    @Json(name = "+clicked_branch_link")
    var clickedBranchLink: Boolean? = false,

    @Json(name = "+non_branch_link")
    var nonBranchLink: String? = null,

    @Json(name = "~creation_source")
    var creationSource: Int? = null,

    @Json(name = "\$deeplink_path")
    var deeplinkPath: String? = null,

    @Json(name = "\$android_deeplink_path")
    var androidDeeplinkPath: String? = null,

    @Json(name = "\$desktop_url")
    var desktopUrl: String? = null,

    @Json(name = "~id")
    var id: Long? = null,

    @Json(name = "+is_first_session")
    var isFirstSession: Boolean? = null,

    @Json(name = "\$link_title")
    var linkTitle: String? = null,

    @Json(name = "~marketing")
    var marketing: Boolean? = null,

    @Json(name = "\$marketing_title")
    var marketingTitle: String? = null,

    @Json(name = "+match_guaranteed")
    var matchGuaranteed: Boolean? = null,

    // Raw value; may arrive as a boolean, a string or an integer
    @Json(name = "\$web_only")
    var webOnlyRaw: Any? = null,

    @Json(name = "\$og_description")
    var ogDescription: String? = null,

    @Json(name = "\$og_title")
    var ogTitle: String? = null,

    @Json(name = "\$og_type")
    var ogType: String? = null,

    @Json(name = "~referring_link")
    var referringLink: String? = null,

    @Json(name = "\$twitter_card")
    var twitterCard: String? = null
) {
    // Normalized getter for webOnly
    val webOnly: Boolean
        get() = convertToBoolean(webOnlyRaw)

    /**
     * String matches "true" ignoring case, so "1" or "yes" give false; a number counts as true
     * only when it equals 1, and null or any other type gives false.
     */
    private fun convertToBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is String -> value.lowercase() == "true"
        is Number -> value.toDouble() == 1.0
        else -> false
    }
}
