package formatting

import java.util.Locale

/** The amount with two decimals ("4.50"); a null price reads as 0.00. */
fun Double?.formatPrice(): String = String.format(Locale.US, "%.2f", this ?: 0.0)

/** Same as [formatPrice]. */
fun Double?.formatAsPrice(): String = formatPrice()
