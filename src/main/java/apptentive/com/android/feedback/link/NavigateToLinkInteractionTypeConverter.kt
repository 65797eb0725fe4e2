/*
 * Builds a NavigateToLinkInteraction from raw interaction data by copying the id and reading url
 * with getString and target with optString from the configuration.
 */
package apptentive.com.android.feedback.link

import apptentive.com.android.feedback.engagement.interactions.InteractionData
import apptentive.com.android.feedback.engagement.interactions.InteractionTypeConverter
import util.getString
import util.optString

/**
 * Interaction type converter to deserialise navigateToLink interaction.
 */
internal class NavigateToLinkInteractionTypeConverter : InteractionTypeConverter<NavigateToLinkInteraction> {
    override fun convert(data: InteractionData): NavigateToLinkInteraction {
        // Whatever optString returns goes through Target.parse, so a missing or unrecognised
        // target becomes new.
        return NavigateToLinkInteraction(
            id = data.id,
            url = data.configuration.getString("url"),
            target = NavigateToLinkInteraction.Target.parse(data.configuration.optString("target"))
        )
    }
}
