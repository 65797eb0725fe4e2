package com.alvozo.model.response

import c6.i_2
import c6.l_2

/**
 * The literal "$" in key names is escaped as "\$" so it isn't read as a string template; the "+"
 * and "~" prefixes are part of each key.
 */
@l_2(generateAdapter = true)
data class BranchLinkResponse(

    @i_2(name = "\$canonical_url")
    var canonicalUrl: String? = null,

    @i_2(name = "+click_timestamp")
    var clickTimestamp: Int? = null,

    @i_2(name = "+clicked_branch_link")
    var clickedBranchLink: Boolean? = false,

    @i_2(name = "+non_branch_link")
    var nonBranchLink: String? = null,

    @i_2(name = "~creation_source")
    var creationSource: Int? = null,

    @i_2(name = "\$deeplink_path")
    var deeplinkPath: String? = null,

    @i_2(name = "\$android_deeplink_path")
    var androidDeeplinkPath: String? = null,

    @i_2(name = "\$desktop_url")
    var desktopUrl: String? = null,

    @i_2(name = "~id")
    var id: Long? = null,

    @i_2(name = "+is_first_session")
    var isFirstSession: Boolean? = null,

    @i_2(name = "\$link_title")
    var linkTitle: String? = null,

    @i_2(name = "~marketing")
    var marketing: Boolean? = null,

    @i_2(name = "\$marketing_title")
    var marketingTitle: String? = null,

    @i_2(name = "+match_guaranteed")
    var matchGuaranteed: Boolean? = null,

    // Raw value; may arrive as a boolean, a string or an integer
    @i_2(name = "\$web_only")
    var webOnlyRaw: Any? = null,

    @i_2(name = "\$og_description")
    var ogDescription: String? = null,

    @i_2(name = "\$og_title")
    var ogTitle: String? = null,

    @i_2(name = "\$og_type")
    var ogType: String? = null,

    @i_2(name = "~referring_link")
    var referringLink: String? = null,

    @i_2(name = "\$twitter_card")
    var twitterCard: String? = null
) {
    // Normalized getter for webOnly
    val webOnly: Boolean
        get() = convertToBoolean(webOnlyRaw)

    /**
     * String matches "true" ignoring case, so "1" or "yes" give false; only the Int 1 counts as
     * true, so a Long or Double 1 gives false, as do null and any other type.
     */
    private fun convertToBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is String -> value.lowercase() == "true"
        is Int -> value == 1
        else -> false
    }
}
