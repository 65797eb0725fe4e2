/*
 * Reads and writes BranchLinkResponse as a JSON object with twenty keys that carry $, + or ~
 * prefixes, sharing one Moshi adapter per value type across those keys. fromJson walks the object
 * once and matches each key against the options table by index. It stores the decoded value in a
 * local and clears that key's bit in a mask. It then builds the result with the plain constructor
 * when every key was present, or otherwise with a reflected defaults constructor that takes the
 * mask, so absent keys get their declared defaults. toJson writes the same twenty keys back in
 * table order.
 */
package com.alvozo.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to look up the five value adapters once, when the adapter is built;
 * apart from the cached constructor, the adapter keeps no state between calls.
 */
class BranchLinkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BranchLinkResponse>() {
    /**
     * The order of keys here sets the index that selectName returns, and both the when branches
     * and the mask bits in fromJson depend on it: key i maps to branch i and bit 2^i. Inserting or
     * reordering a key therefore means renumbering both. ${'$'} produces a literal dollar sign in
     * the key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
         "${'$'}canonical_url", "+click_timestamp", "+clicked_branch_link",
         "+non_branch_link", "~creation_source", "${'$'}deeplink_path",
         "${'$'}android_deeplink_path", "${'$'}desktop_url", "~id",
         "+is_first_session", "${'$'}link_title", "~marketing", "${'$'}marketing_title",
         "+match_guaranteed", "${'$'}web_only", "${'$'}og_description", "${'$'}og_title",
         "${'$'}og_type", "~referring_link", "${'$'}twitter_card",
    )

    /**
     * This one adapter serves all twelve string keys, just as the Int, Boolean, Long and Any
     * adapters below each serve every key of their type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "canonicalUrl")
    /**
     * Uses the boxed Integer type so that a JSON null decodes to null instead of failing. It also
     * reads ~creation_source, and in both places values must be whole numbers that fit in a 32-bit
     * Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "clickTimestamp")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "clickedBranchLink")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    /**
     * Decodes $web_only into whatever Moshi's Object adapter produces (maps, lists, strings,
     * doubles, booleans or null), so this key accepts any JSON shape.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "webOnlyRaw")

    @Volatile
    private var constructorRef: Constructor<BranchLinkResponse>? = null

    override fun fromJson(reader: JsonReader): BranchLinkResponse {
        var canonicalUrl: String? = null
        var clickTimestamp: Int? = null
        var clickedBranchLink: Boolean? = null
        var nonBranchLink: String? = null
        var creationSource: Int? = null
        var deeplinkPath: String? = null
        var androidDeeplinkPath: String? = null
        var desktopUrl: String? = null
        var id: Long? = null
        var isFirstSession: Boolean? = null
        var linkTitle: String? = null
        var marketing: Boolean? = null
        var marketingTitle: String? = null
        var matchGuaranteed: Boolean? = null
        var webOnlyRaw: Any? = null
        var ogDescription: String? = null
        var ogTitle: String? = null
        var ogType: String? = null
        var referringLink: String? = null
        var twitterCard: String? = null
        // All bits start set, and reading a key clears its bit, so any bit still set among the low
        // twenty means that key was absent. A key that is present with a JSON null still clears
        // its bit, so that property becomes null rather than taking its default.
        var mask0 = -1
        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips an unknown key's name and value together so the reader is positioned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    canonicalUrl = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 (value 1) for index 0; each later branch clears bit i for index
                    // i, up to 524288 = 2^19 for index 19.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    clickTimestamp = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    clickedBranchLink = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    nonBranchLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    creationSource = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    deeplinkPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    androidDeeplinkPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    desktopUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    // Reads ~id as a 64-bit Long, unlike the timestamp and creation source, which
                    // go through the Int adapter.
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    isFirstSession = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    linkTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    marketing = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    marketingTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    matchGuaranteed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    webOnlyRaw = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    ogDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    ogTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    ogType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    referringLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    twitterCard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }
            }
        }
        reader.endObject()
        
        // 0xfff00000 is -1 with the low twenty bits cleared, which happens only when all twenty
        // keys were seen. Example: an object holding only $canonical_url and ~id clears bits 0 and
        // 8, giving 0xfffffefe, so it takes the else branch.
        if (mask0 == 0xfff00000.toInt()) {
            return BranchLinkResponse(
                canonicalUrl = canonicalUrl,
                clickTimestamp = clickTimestamp,
                clickedBranchLink = clickedBranchLink,
                nonBranchLink = nonBranchLink,
                creationSource = creationSource,
                deeplinkPath = deeplinkPath,
                androidDeeplinkPath = androidDeeplinkPath,
                desktopUrl = desktopUrl,
                id = id,
                isFirstSession = isFirstSession,
                linkTitle = linkTitle,
                marketing = marketing,
                marketingTitle = marketingTitle,
                matchGuaranteed = matchGuaranteed,
                webOnlyRaw = webOnlyRaw,
                ogDescription = ogDescription,
                ogTitle = ogTitle,
                ogType = ogType,
                referringLink = referringLink,
                twitterCard = twitterCard,
            )
        } else {
            // The parameter list must match BranchLinkResponse's primary constructor in order and
            // boxing, followed by the int mask and the marker type. Otherwise
            // getDeclaredConstructor throws NoSuchMethodException.
            val constructor = this.constructorRef ?: run {
                val newConstructor = BranchLinkResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Integer::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = newConstructor
                newConstructor
            }
            
            // Passes arguments in the same order. Each set bit in mask0 tells the constructor to
            // use that parameter's default, so the nulls held for absent keys are ignored. The
            // final null fills the marker slot.
            return constructor.newInstance(
                canonicalUrl, clickTimestamp, clickedBranchLink, nonBranchLink, creationSource,
                deeplinkPath, androidDeeplinkPath, desktopUrl, id, isFirstSession,
                linkTitle, marketing, marketingTitle, matchGuaranteed, webOnlyRaw,
                ogDescription, ogTitle, ogType, referringLink, twitterCard,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value; callers that need to write null wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BranchLinkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        // Writes every property, nulls included, under the same keys fromJson reads, so a round
        // trip keeps each value. Whether null pairs actually appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("${'$'}canonical_url")
        nullableStringAdapter.toJson(writer, value_.canonicalUrl)
        
        writer.name("+click_timestamp")
        nullableIntAdapter.toJson(writer, value_.clickTimestamp)
        
        writer.name("+clicked_branch_link")
        nullableBooleanAdapter.toJson(writer, value_.clickedBranchLink)
        
        writer.name("+non_branch_link")
        nullableStringAdapter.toJson(writer, value_.nonBranchLink)
        
        writer.name("~creation_source")
        nullableIntAdapter.toJson(writer, value_.creationSource)
        
        writer.name("${'$'}deeplink_path")
        nullableStringAdapter.toJson(writer, value_.deeplinkPath)
        
        writer.name("${'$'}android_deeplink_path")
        nullableStringAdapter.toJson(writer, value_.androidDeeplinkPath)
        
        writer.name("${'$'}desktop_url")
        nullableStringAdapter.toJson(writer, value_.desktopUrl)
        
        writer.name("~id")
        nullableLongAdapter.toJson(writer, value_.id)
        
        writer.name("+is_first_session")
        nullableBooleanAdapter.toJson(writer, value_.isFirstSession)
        
        writer.name("${'$'}link_title")
        nullableStringAdapter.toJson(writer, value_.linkTitle)
        
        writer.name("~marketing")
        nullableBooleanAdapter.toJson(writer, value_.marketing)
        
        writer.name("${'$'}marketing_title")
        nullableStringAdapter.toJson(writer, value_.marketingTitle)
        
        writer.name("+match_guaranteed")
        nullableBooleanAdapter.toJson(writer, value_.matchGuaranteed)
        
        writer.name("${'$'}web_only")
        // Writes webOnlyRaw through the Object adapter, which picks the output form from the
        // value's runtime type.
        nullableAnyAdapter.toJson(writer, value_.webOnlyRaw)
        
        writer.name("${'$'}og_description")
        nullableStringAdapter.toJson(writer, value_.ogDescription)
        
        writer.name("${'$'}og_title")
        nullableStringAdapter.toJson(writer, value_.ogTitle)
        
        writer.name("${'$'}og_type")
        nullableStringAdapter.toJson(writer, value_.ogType)
        
        writer.name("~referring_link")
        nullableStringAdapter.toJson(writer, value_.referringLink)
        
        writer.name("${'$'}twitter_card")
        nullableStringAdapter.toJson(writer, value_.twitterCard)
        
        writer.endObject()
    }

    /**
     * Returns a fixed description that names the target type.
     */
    override fun toString(): String = "GeneratedJsonAdapter(BranchLinkResponse)"
}
