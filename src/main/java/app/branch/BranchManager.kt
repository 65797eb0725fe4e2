package app.branch

import android.content.Context
import app.session.PreferenceStore2
import com.alvozo.model.response.BranchLinkResponse
import com.squareup.moshi.Moshi
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import org.json.JSONObject
import timber.log.Timber

/**
 * Wrapper over the Branch SDK: keeps the parameters of the link that opened the app, sets the
 * customer identity and logs events. Calls made before Branch is initialised are skipped by the SDK.
 */
class BranchManager(val context: Context, val preferences: PreferenceStore2) {

    /** Same store as [preferences]. */
    val preferenceStore: PreferenceStore2
        get() = preferences

    /** Parameters of the last link handled; empty when the app was not opened from a link. */
    var linkResponse: BranchLinkResponse = BranchLinkResponse()

    /** Same value as [linkResponse]. */
    var branchLinkResponse: BranchLinkResponse
        get() = linkResponse
        set(value) {
            linkResponse = value
        }

    /** Keeps the session parameters of an opened link; unreadable parameters leave it empty. */
    fun handleLink(params: JSONObject?) {
        linkResponse = parse(params) ?: BranchLinkResponse()
    }

    /**
     * On a first session the install's referring parameters stand for the link; they are kept
     * only when they come from a clicked Branch link.
     */
    fun handleLatestReferringParams(params: JSONObject?) {
        if (params != null && params.optBoolean("+clicked_branch_link")) {
            handleLink(params)
        }
    }

    /** Sets the Branch identity to the stored customer's id. */
    fun setIdentity() {
        val customerId = customerId() ?: return
        Branch.getInstance()?.setIdentity(customerId)
    }

    /** Logs the custom event [eventName], with the customer id when there is one. */
    fun logEvent(context: Context, eventName: String) {
        val event = BranchEvent(eventName)
        customerId()?.let { event.addCustomDataProperty("user_data_developer_identity", it) }
        event.logEvent(context)
    }

    /** Same as [logEvent]. */
    fun trackEvent(context: Context, eventName: String) = logEvent(context, eventName)

    /** Logs an event the caller built. */
    fun logEvent(event: BranchEvent, context: Context) {
        event.logEvent(context)
    }

    /** Same as [logEvent]. */
    fun logCustomEvent(event: BranchEvent, context: Context) = logEvent(event, context)

    /**
     * Logs VIEW_ITEM for one product: [upc] identifies it, [source] names the list it was opened
     * from, and the store id and price go with it.
     */
    fun logViewItem(
        context: Context,
        upc: String,
        source: String,
        name: String,
        storeId: String,
        price: String,
    ) {
        val metadata = ContentMetadata()
            .setSku(upc)
            .setProductName(name)
            .addCustomMetadata("source", source)
            .addCustomMetadata("store_id", storeId)
        price.toDoubleOrNull()?.let { metadata.setPrice(it, CurrencyType.USD) }
        val item = BranchUniversalObject()
            .setCanonicalIdentifier(upc)
            .setTitle(name)
            .setContentMetadata(metadata)
        val event = BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
            .setDescription(source)
            .addContentItems(item)
        customerId()?.let { event.addCustomDataProperty("user_data_developer_identity", it) }
        event.logEvent(context)
    }

    /** Same as [logViewItem]. */
    fun logEvent(context: Context, upc: String, source: String, name: String, storeId: String, price: String) =
        logViewItem(context, upc, source, name, storeId, price)

    /** Same as [logViewItem]. */
    fun trackContentView(context: Context, upc: String, source: String, name: String, storeId: String, price: String) =
        logViewItem(context, upc, source, name, storeId, price)

    /** Same as [logViewItem]. */
    fun logProductView(context: Context, upc: String, source: String, name: String, storeId: String, price: String) =
        logViewItem(context, upc, source, name, storeId, price)

    private fun customerId(): String? = preferences.getProfile()?.customerId?.takeIf { it.isNotEmpty() }

    private fun parse(params: JSONObject?): BranchLinkResponse? {
        if (params == null) return null
        return try {
            Moshi.Builder().build().adapter(BranchLinkResponse::class.java).fromJson(params.toString())
        } catch (e: Exception) {
            Timber.tag("Branch SDK").d(e)
            null
        }
    }
}
