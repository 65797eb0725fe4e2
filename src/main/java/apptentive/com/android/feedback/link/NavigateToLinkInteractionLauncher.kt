/*
 * Launches a navigate-to-link interaction by handing a task to the engagement context's background
 * executor. That task logs the URL at info level and the whole interaction at verbose level, then
 * passes the engagement context, its app activity and the interaction to LinkNavigator.navigate.
 */
package apptentive.com.android.feedback.link

import apptentive.com.android.feedback.engagement.EngagementContext
import apptentive.com.android.feedback.engagement.interactions.InteractionLauncher
import logging.LogTags
import logging.Logger

/**
 * Interaction launcher that navigates to the interaction's URL or deep link.
 */
internal class NavigateToLinkInteractionLauncher : InteractionLauncher<NavigateToLinkInteraction> {
    override fun launchInteraction(
        engagementContext: EngagementContext,
        interaction: NavigateToLinkInteraction
    ) {
        engagementContext.executors.background.postTaskAndReply {
            val tag = LogTags.INTERACTIONS
            Logger.info(
                tag,
                "Navigation attempt to URL/Deep Link: ${interaction.url}"
            )
            Logger.verbose(
                tag,
                "Navigate to URL/Deep Link interaction data: $interaction"
            )
            // appActivity is read when the posted task runs, not when launchInteraction is called.
            LinkNavigator.navigate(
                engagementContext,
                context = engagementContext.appActivity,
                interaction
            )
        }
    }
}
