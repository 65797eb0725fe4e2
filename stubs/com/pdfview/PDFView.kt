// Stand-in for com.pdfview.PDFView (pdfview-android), which no registry here serves.
package com.pdfview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.io.File

/**
 * Shows the first page of a PDF file: `fromFile(file).show()`, as the library's view does.
 */
class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var file: File? = null

    /** Selects the PDF file to show; call [show] afterwards. */
    fun fromFile(file: File): PDFView {
        this.file = file
        return this
    }

    /** Selects the PDF file by path; call [show] afterwards. */
    fun fromFile(filePath: String): PDFView = fromFile(File(filePath))

    /** Renders the selected file's first page into this view; an unreadable file shows nothing. */
    fun show() {
        val source = file ?: return
        try {
            ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    if (renderer.pageCount == 0) return
                    renderer.openPage(0).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        setImageBitmap(bitmap)
                    }
                }
            }
        } catch (e: Exception) {
            setImageDrawable(null)
        }
    }
}
