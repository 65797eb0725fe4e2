/*
 * Fills a navigation argument bundle from the detail fragment. Index 0 gives the details screen
 * its source tag and the dralelio and store ids, using 0 when an id is missing. Any other index
 * gives the terms screen its own source tag and the dralelio parcelable.
 */
package app.dralelio

import android.os.Bundle
import com.alvozo.fragments.sweepstakes.DralelioDetailFragment

class NavigationArgsBuilder(val fragment: DralelioDetailFragment, val index: Int) :
    (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        when (index) {
            0 -> {
                bundle.putString("arg_from", "dralelio_details")
                bundle.putInt("dralelio_id", fragment.dralelioId ?: 0)
                bundle.putInt("store_id", fragment.storeId ?: 0)
            }

            else -> {
                bundle.putString("arg_from", "dralelio_details_terms")
                // The terms screen receives the whole dralelio, which may be null.
                bundle.putParcelable("dralelio_terms", fragment.dralelio)
            }
        }
    }
}
