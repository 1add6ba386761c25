package util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.exifinterface.media.ExifInterface as ExifReader
import com.google.android.gms.common.util.IOUtils
import com.prirero.android.exception.BitmapDecoderException
import common.ErrorLogger as ErrorLog
import shared.AppContextHolder
import app.context
import shared.FileStorage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * The bitmaps of a picked or taken photo, under the names the attachment block and the camera dialog
 * call: the bodies of the first commit's o/CameraBitmapHelper companion (that file stays out of the build:
 * it also holds a camera2 callback and a composable that passes the composer by hand).
 */
object DrawableBitmapConverter {

    @JvmStatic
    @Throws(BitmapDecoderException::class)
    fun loadBitmap(resolver: ContentResolver, uri: Uri, b: Boolean): Bitmap {
        // A URI without a path fails here, before any decoding is attempted.
        if (uri.getPath() == null) {
            throw NullPointerException("URI Path should not be null")
        }
        var bitmap: Bitmap? = null
        try {
            // The first commit decodes through ImageDecoder from Android P on (its SdkVersion check, a class no file
            // declares); MediaStore's decode, its branch below P, reads the same image on every version.
            bitmap = MediaStore.Images.Media.getBitmap(resolver, uri)
        } catch (e: IOException) {
            // A decode IOException is only logged. The null check below turns it into a
            // BitmapDecoderException.
            ErrorLog.logException(e)
        }
        if (bitmap == null) {
            throw BitmapDecoderException(uri.toString())
        }
        // Rotation is applied after scaling, so the matrix works on the smaller bitmap.
        val matrix = Matrix()
        matrix.preRotate(getRotation(uri).toFloat())
        val scaledBitmap = scaleBitmap(bitmap)
        return Bitmap.createBitmap(
            scaledBitmap,
            0,
            0,
            scaledBitmap.getWidth(),
            scaledBitmap.getHeight(),
            matrix,
            false
        )
    }

    private fun getRotation(uri: Uri): Int {
        var i = 0
        // EXIF orientation wins when present. Otherwise the MediaStore "orientation" column is
        // used. A missing file gives 0.
        try {
            if (exifRotation(
                    AppContextHolder.context.getContentResolver().openInputStream(uri)
                ) >= 0
            ) {
                // exifRotation closes the stream it reads, so a second stream has to be opened
                // for the value that is returned.
                return exifRotation(
                    AppContextHolder.context.getContentResolver().openInputStream(uri)
                )
            }
            val context: Context = AppContextHolder.context
            val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION)
            val query: Cursor? =
                context.getContentResolver().query(uri, projection, null, null, null)
            if (query != null) {
                val column = query.getColumnIndex(projection[1])
                if (query.moveToFirst() && column >= 0) {
                    i = query.getInt(column)
                }
                query.close()
            }
        } catch (ignored: FileNotFoundException) {
        }
        return i
    }

    // Returns -1 when the EXIF data carries no orientation
    private fun exifRotation(inputStream: InputStream?): Int {
        try {
            val i: Int = ExifReader(inputStream!!).getAttributeInt(ExifReader.TAG_ORIENTATION, ExifReader.ORIENTATION_UNDEFINED)
            if (i == ExifReader.ORIENTATION_UNDEFINED) {
                return -1
            }
            // Only the EXIF codes for plain rotation are mapped. Every other code, including
            // mirrored ones, maps to 0.
            val i2 = when (i) {
                ExifReader.ORIENTATION_ROTATE_180 -> 180
                ExifReader.ORIENTATION_ROTATE_90 -> 90
                ExifReader.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            return i2
        } catch (ignored: IOException) {
        } finally {
            // The stream is always closed, including after an early return or a read failure.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (ignored: IOException) {
                }
            }
        }
        return 0
    }

    @JvmStatic
    fun scaleBitmap(scaledBitmap: Bitmap?): Bitmap {
        var scaledBitmap = scaledBitmap
        if (scaledBitmap == null) {
            throw NullPointerException("Bitmap to scale is NULL!")
        }
        val width = scaledBitmap.width
        val height = scaledBitmap.height
        // The longer side becomes 1200 and the aspect ratio is kept. Smaller images are scaled up as well.
        val d = width.toDouble() / height.toDouble()
        var i = 1200
        var newHeight = (1200.0 / d).toInt()
        if (height > width) {
            i = (1200 * d).toInt()
            newHeight = 1200
        }
        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, i, newHeight, false)
        return scaledBitmap
    }

    /** The first commit's toJpegStream. */
    @JvmStatic
    fun compressToStream(bitmap: Bitmap): ByteArrayOutputStream {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // JPEG quality is fixed at 60.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream)
        return byteArrayOutputStream
    }

    /** The first commit's writeToCache. */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun createFile(byteArrayInputStream: InputStream, str: String): String {
        val file: File = try {
            val context: Context = AppContextHolder.context
            // External cache is used only when external storage is mounted. Otherwise the
            // internal cache is used.
            FileStorage.saveStream(
                byteArrayInputStream, str,
                (if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) context.getExternalCacheDir()!! else context.getCacheDir())
            )
        } catch (e: Exception) {
            // Any failure is logged and rethrown as IllegalArgumentException carrying the file
            // name.
            val format = String.format("Unable to send image %s", *arrayOf<Any>(str))
            ErrorLog.logError(e, format)
            throw IllegalArgumentException(format, e)
        } finally {
            // The input stream is closed whether saving succeeds or fails.
            IOUtils.closeQuietly(byteArrayInputStream)
        }
        return file.absolutePath
    }

    /** The first commit's viewToBitmap. */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        // The whole root view is captured, not just the view passed in.
        val rootView = view.rootView
        rootView.isDrawingCacheEnabled = true
        // The cache bitmap is copied before the cache is turned off, since turning it off may
        // release the cached bitmap.
        val createBitmap: Bitmap = Bitmap.createBitmap(rootView.drawingCache)
        rootView.isDrawingCacheEnabled = false
        return createBitmap
    }
}
