package app.actions

import android.os.Bundle
import app.base.BaseFragment
import com.alvozo.model.response.DralelioListingResponse

/**
 * Navigation-argument filler; kind 4 opens a sweepstakes' detail from the list ([value] is the
 * tapped dralelio, [fragment] the list): the dralelio itself, its id and the preferred store's id.
 */
class BundleAction(
    private val kind: Int,
    private val value: Any?,
    private val fragment: BaseFragment<*>,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val dralelio = value as DralelioListingResponse.Dralelio
        bundle.putString("CAME_FROM", "dralelio_list")
        bundle.putInt("dralelio_id", dralelio.id ?: 0)
        bundle.putInt("store_id", fragment.preference.preferredStore?.id ?: 0)
        bundle.putParcelable("dralelio_data", dralelio)
    }
}
