// Stand-in for the Apptentive SDK (apptentive-kit-android), which no registry here serves.
package apptentive.com.android.feedback.engagement.interactions

/** An interaction the SDK can launch, named by [id]. */
abstract class Interaction(val id: String, val type: InteractionType)

/** Kind of an interaction. */
enum class InteractionType {
    navigateToLink,
}

/** An interaction as received: its id and its configuration values. */
class InteractionData(val id: String, val type: String, val configuration: Map<String, Any?>)

/** Shows one kind of interaction. */
interface InteractionLauncher<in T : Interaction> {
    fun launchInteraction(engagementContext: apptentive.com.android.feedback.engagement.EngagementContext, interaction: T)
}

/** Builds one kind of interaction from its data. */
interface InteractionTypeConverter<out T : Interaction> {
    fun convert(data: InteractionData): T
}
