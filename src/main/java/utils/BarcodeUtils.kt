package utils

/** Checks and formatting of coupon barcode values (printed under the CODE_128 barcode). */
object BarcodeUtils {

    /** A value CODE_128 can carry: not blank, printable ASCII only. */
    @JvmStatic
    fun isValidBarcode(value: String?): Boolean =
        !value.isNullOrBlank() && value.all { it.code in 32..126 }

    /** The value in blocks of four for reading, e.g. "123456789" gives "1234 5678 9". */
    @JvmStatic
    fun formatBarcodeText(value: String): String = value.trim().chunked(4).joinToString(" ")
}
