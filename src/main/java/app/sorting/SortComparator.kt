package app.sorting

import kotlin.Any
import kotlin.Any as Entry
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * Comparator whose behaviour is chosen by the type identifier:
 *
 * Type 0: MaterialButtons by state flag, then pressed state, then position in the toggle group
 * Other types: entries by the string of the value the given function returns for them
 */
class SortComparator(
    val sortInstance: Any,
    val sortType: Int,
) : Comparator<Any> {

    /**
     * Both arguments must match sortType: MaterialButtons for type 0 and Entry otherwise. Any
     * other pair throws ClassCastException.
     */
    override fun compare(first: Any, second: Any): Int {
        val result = when(sortType) {
            0 -> {
                val a = first as MaterialButton
                val b = second as MaterialButton
                var result = a.isChecked.compareTo(b.isChecked)

                if (result == 0) {
                    // Boolean.compareTo orders false before true, so unpressed buttons sort first
                    // when the flags tie.
                    result = a.isPressed.compareTo(b.isPressed)

                    if (result == 0) {
                        val container = sortInstance as MaterialButtonToggleGroup

                        // Fall back to the order of the buttons in the group
                        result = container.indexOfChild(a).compareTo(container.indexOfChild(b))
                    }
                }
                result
            }
            else -> {
                val entry = first as Entry
                @Suppress("UNCHECKED_CAST")
                val field = sortInstance as (Entry) -> Any?
                val text = field(entry).toString()
                // This compares text, not numbers: values 10 and 9 sort as "10" before "9". A null
                // field value becomes the string "null".
                compareValues(text, field(second as Entry).toString())
            }
        }
        return result
    }
}
