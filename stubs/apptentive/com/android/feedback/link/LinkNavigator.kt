// Stand-in for the Apptentive SDK (apptentive-kit-android), which no registry here serves.
package apptentive.com.android.feedback.link

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import apptentive.com.android.feedback.engagement.EngagementContext

/** Opens a link interaction's URL or deep link with whatever app handles it. */
internal object LinkNavigator {
    fun navigate(engagementContext: EngagementContext, context: Context, interaction: NavigateToLinkInteraction) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(interaction.url))
        if (interaction.target == NavigateToLinkInteraction.Target.new) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("Apptentive", "No activity for ${interaction.url}", e)
        }
    }
}
