package app.lambdas

import com.alvozo.model.response.Country
import com.alvozo.utils.countrypicker.CountryPickerBottomSheet

/** Runnable posted to the UI thread; [kind] 4 shows the filtered [value] list in the country picker [target]. */
class SwitchingRunnable(val kind: Int, val target: Any, val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (target as CountryPickerBottomSheet).adapter?.update(value as List<Country>)
            }
        }
    }
}
