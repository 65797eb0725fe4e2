package barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/** Draws [content] as a barcode bitmap; [format] is the zxing BarcodeFormat's ordinal (4 = CODE_128). */
class BarcodeEncoder(private val format: Int) {

    /** The value to encode. */
    var content: String = ""

    /** A [width] x [height] black-on-white bitmap of [content], or null when it cannot be encoded. */
    fun encode(width: Int, height: Int): Bitmap? = try {
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.values()[format], width, height,
            mapOf(EncodeHintType.MARGIN to 0))
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until width) for (y in 0 until height) setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
    } catch (e: Exception) {
        null
    }
}
