/*
 * Turns zxing's bit matrix into an ARGB bitmap, one pixel per module cell.
 */
package shared

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Draws a code (a QR code for the scanner's "my code" tab) into a square bitmap, black modules on
 * white, with zxing's default quiet zone.
 */
object QrEncoder {

    @JvmStatic
    @Throws(WriterException::class)
    fun encode(contents: String, format: BarcodeFormat, size: Int): Bitmap {
        // Contents are encoded as UTF-8, so text beyond ASCII keeps its characters.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")
        val matrix = MultiFormatWriter().encode(contents, format, size, size, hints)
        // The bitmap takes the matrix's own size rather than size, so the pixel array always
        // matches what the writer produced.
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Row-major layout: with width 200, the pixel at x 5, y 2 lands at index 2 × 200 + 5 =
            // 405, the same stride setPixels is given.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }
}
