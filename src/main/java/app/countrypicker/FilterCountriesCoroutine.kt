package app.countrypicker

import X7.g_2
import X7.o_2
import androidx.recyclerview.widget.RecyclerView
import app.lambdas.SwitchingRunnable
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

suspend fun CoroutineScope.filterCountries(query: String?, picker: CountryPickerBottomSheet) {
    // A null query changes nothing; the shown list stays as it was.
    query?.let { q ->
        picker.countries.filter {
            // Lowercasing with Locale.ROOT keeps name matching independent of the device locale.
            o_2.K(it.code, q, false) || g_2.L(it.name.lowercase(Locale.ROOT), q.lowercase(Locale.ROOT), false)
        }.let {
            // Results are posted to the RecyclerView so the list updates on the UI thread; skipped
            // without binding.
            picker.binding?.let { binding ->
                (binding.c as RecyclerView).post(SwitchingRunnable(4, picker, it))
            }
        }
    }
}
