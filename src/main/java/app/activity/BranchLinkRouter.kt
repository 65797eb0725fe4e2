/*
 * Waits half a second, then picks one destination from HomeActivity's branchManager link response.
 * A web-only canonical URL opens in an outside viewer. A clicked Branch link goes to
 * deeplinkManager with its Android or generic path. Anything else goes to deeplinkManager with the
 * intent's uri extra or the response's nonBranchLink. On a first session, branchManager gets the
 * latest referring params before that choice is made.
 */
package app.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns
import app.navigation.DeepLinkSource
import app.util.StringUtils
import com.alvozo.activity.HomeActivity
import io.branch.referral.Branch
import kotlinx.coroutines.delay
import org.json.JSONException
import timber.log.Timber

internal class BranchLinkRouter(
    private val activity: HomeActivity,
    private val intent: Intent?,
) {

    suspend fun route() {
        // Give HomeActivity time to finish setting up before routing
        delay(500)

        // This one reference to the response is used for every check below, including those after
        // the first-session handling.
        val branchLatestParams = activity.branchManager.linkResponse
        // A null isFirstSession counts as not first.
        if (activity.branchManager.linkResponse.isFirstSession == true) {
            val latestParams = Branch.getInstance().latestReferringParamsSync
            try {
                Timber.tag("Branch Latest Referring Param").d(latestParams.toString())

                activity.branchManager.handleLatestReferringParams(latestParams)
            } catch (e: JSONException) {
                Timber.tag("Branch Latest Referring Param").d(e)
                // If the params can't be read as JSON, branchManager is still called, with null.
                activity.branchManager.handleLatestReferringParams(null)
            }
        }

        val url: String? =
            if (branchLatestParams.webOnly) branchLatestParams.canonicalUrl else null

        // Cases are tried in order, so a web-only link wins even when clickedBranchLink is also
        // true.
        when {
            branchLatestParams.webOnly && url != null && !TextUtils.isEmpty(url) &&
                    Patterns.WEB_URL.matcher(url).matches() -> {
                val uri: Uri = Uri.parse(branchLatestParams.canonicalUrl)
                val urlIntent = Intent(Intent.ACTION_VIEW, uri)

                // Check if there's an activity to handle this intent
                if (urlIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(urlIntent)
                }
            }

            branchLatestParams.clickedBranchLink == true -> {
                // androidDeeplinkPath is used when it has text, otherwise deeplinkPath; if the
                // chosen one is null, nothing is routed.
                val androidDeeplinkPath =
                    if (StringUtils.hasText(branchLatestParams.androidDeeplinkPath)) branchLatestParams.androidDeeplinkPath else branchLatestParams.deeplinkPath

                if (androidDeeplinkPath != null) {
                    activity.deeplinkManager.route(
                        activity,
                        DeepLinkSource.Branch,
                        activity.navController,
                        androidDeeplinkPath
                    )
                }
            }

            else -> {
                val extras = intent?.extras
                // A uri extra that is present but holds null is routed as an empty string.
                if (extras?.containsKey("uri") == true) {
                    activity.deeplinkManager.route(
                        activity,
                        DeepLinkSource.Braze,
                        activity.navController,
                        extras.getString("uri") ?: ""
                    )
                } else {
                    // Without that extra, the response's nonBranchLink is routed instead.
                    activity.deeplinkManager.route(
                        activity,
                        DeepLinkSource.Braze,
                        activity.navController,
                        branchLatestParams.nonBranchLink
                    )
                }
            }
        }
    }
}
