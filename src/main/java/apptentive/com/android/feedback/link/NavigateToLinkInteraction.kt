/*
 * Models an interaction that opens a URL or deep link, holding the URL and a Target that says
 * where to open it. Equality and hashing compare only url and target, so two interactions with
 * different ids but the same link are equal, while toString still shows the id.
 */
package apptentive.com.android.feedback.link

import apptentive.com.android.feedback.engagement.interactions.Interaction
import apptentive.com.android.feedback.engagement.interactions.InteractionType

/**
 * Interaction to navigate to a URL or deep link.
 */
internal class NavigateToLinkInteraction(
    id: String,
    val url: String,
    val target: Target
) : Interaction(id, InteractionType.navigateToLink) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToLinkInteraction) return false
        if (url != other.url) return false
        if (target != other.target) return false
        return true
    }

    /**
     * Combines url and target, the same two fields equals compares, with the usual multiply-by-31
     * step.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + target.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavigateToLinkInteraction(id=$id, url=\"$url\", target=$target)"
    }

    enum class Target {
        new,
        self;

        companion object {
            /**
             * valueOf matches names case-sensitively, so null and any name it rejects, such as
             * "Self", fall back to new.
             */
            fun parse(value: String?) = try {
                if (value != null) {
                    valueOf(value)
                } else {
                    new
                }
            } catch (e: Exception) {
                new
            }
        }
    }
}
