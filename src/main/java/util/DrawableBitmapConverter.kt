package util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * The bitmaps of a picked or taken photo: read from its uri (scaled and turned upright), written
 * as JPEG into the cache, and a view captured as a bitmap.
 */
object DrawableBitmapConverter {
    private const val LONGER_SIDE = 1200
    private const val JPEG_QUALITY = 60

    /**
     * The image at [uri], turned as its EXIF orientation says; with [scale] its longer side
     * becomes 1200 px, the aspect ratio kept. An image that can't be decoded throws.
     */
    fun loadBitmap(resolver: ContentResolver, uri: Uri, scale: Boolean): Bitmap {
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("Unable to decode $uri")
        val scaled = if (scale) scaleBitmap(bitmap) else bitmap
        val degrees = try {
            resolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        } catch (e: IOException) {
            0
        }
        if (degrees == 0) return scaled
        val matrix = Matrix().apply { preRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, matrix, false)
    }

    fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val ratio = bitmap.width.toDouble() / bitmap.height.toDouble()
        var width = LONGER_SIDE
        var height = (LONGER_SIDE / ratio).toInt()
        if (bitmap.height > bitmap.width) {
            width = (LONGER_SIDE * ratio).toInt()
            height = LONGER_SIDE
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, false)
    }

    /** [bitmap] as JPEG (quality 60). */
    fun compressToStream(bitmap: Bitmap): ByteArrayOutputStream =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }

    /**
     * Writes [input] into the cache (the external one when storage is mounted) as [fileName] and
     * gives the file's path; the stream is closed either way.
     */
    fun createFile(input: InputStream, fileName: String?): String {
        val context = shared.AppContextProvider.application()
        val directory = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir ?: context.cacheDir
        } else {
            context.cacheDir
        }
        val file = File(directory, if (fileName.isNullOrEmpty()) "image_${System.currentTimeMillis()}.jpg" else fileName)
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }

    /** What [view]'s whole window shows now, as a bitmap. */
    fun captureView(view: View): Bitmap {
        val root = view.rootView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        return bitmap
    }
}
