/*
 * Filters the picker's countries when the query is not null. A country matches if its code starts
 * with the query, ignoring case, or its lowercased name contains the lowercased query. An empty
 * query matches all. The result is posted to the list view, and nothing is posted once binding is
 * null.
 */
package app.countrypicker

import app.lambdas.SwitchingRunnable
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

suspend fun CoroutineScope.filterCountries(query: String?, picker: CountryPickerBottomSheet) {
    query?.let { q ->
        picker.countries.filter {
            it.code.startsWith(q, true) || it.name.lowercase(Locale.ROOT).contains(q.lowercase(Locale.ROOT), false)
        }.let {
            picker.binding?.let { binding ->
                binding.countryRecyclerView.post(SwitchingRunnable(4, picker, it))
            }
        }
    }
}
