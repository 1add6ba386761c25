/*
 * Gathers bitmap and drawing helpers together with an autofocus capture callback. The static
 * helpers load an image from a content URI, scale it so its longer side is 1200 pixels, and rotate
 * it by its EXIF or MediaStore orientation. Further helpers compress a bitmap to JPEG, write a
 * stream to a cache directory, turn a drawable or a view into a bitmap, and emit a Compose canvas.
 * The instance side shares one AfStateHolder across capture results: onCaptureResult updates its
 * lock flags and completes its pending focus future once.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import common.ErrorLogger as ErrorLog
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.common.util.IOUtils
import com.prirero.android.exception.BitmapDecoderException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Intrinsics

class CameraBitmapHelper() : AfStateHelper.CaptureCallback {
    /**
     * Built with the no-argument constructor this stays unset, and onCaptureResult would then
     * throw because the property is lateinit; the three-argument constructor fills it.
     */
    lateinit var mState: AfStateHolder

    /**
     * When true, a result that carries an AF state only settles the state if it follows an active
     * scan; when false, the first result with modes present marks it locked.
     */
    @JvmField
    var mWaitForLocked: Boolean = false

    /**
     * Start time in nanoseconds, handed to AfStateHelper.isTimedOut together with each result.
     */
    @JvmField
    var mStartedNanos: Long = 0L

    constructor(mState: AfStateHolder, mWaitForLocked: Boolean, mStartedNanos: Long) : this() {
        this.mState = mState
        this.mWaitForLocked = mWaitForLocked
        this.mStartedNanos = mStartedNanos
    }

    companion object {
        /**
         * Emits an empty layout whose modifier is the given one plus a draw-behind step running
         * onDraw, all inside a restart group so Compose can rerun this call on its own.
         */
        @JvmStatic
        fun drawCanvas(modifier: Modifier, onDraw: (DrawingScope) -> Unit, parentComposer: Composer, changed: Int) {
            val composer = parentComposer.startRestartGroup(-932836462)
            var dirty = changed
            // When these bits of changed are zero the caller did not say whether modifier changed,
            // so the composer is asked: 4 is recorded when it changed and 2 when it did not.
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(onDraw)) 32 else 16)
            }
            // With both parameters known to be unchanged and the composer skipping, the body is
            // skipped and the earlier output is kept.
            if ((dirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("androidx.compose.foundation.Canvas (Canvas.kt:41)", "")
                }
                SharedUtils.emptyLayout(DrawModifiers.drawBehind(modifier, onDraw), composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Re-run this function with the same arguments when the scope is recomposed
                scope.updateScope { nextComposer: Any?, _: Any? ->
                    drawCanvas(modifier, onDraw, nextComposer as Composer, changed or 1)
                }
            }
        }

        @JvmStatic
        @Throws(BitmapDecoderException::class)
        fun loadBitmap(resolver: ContentResolver, uri: Uri, b: Boolean): Bitmap {
            if (uri.getPath() == null) {
                throw NullPointerException("URI Path should not be null")
            }
            var bitmap: Bitmap? = null
            try {
                // ImageDecoder is used where SdkVersion allows it, and MediaStore otherwise. An
                // IOException is only logged, which leaves bitmap null, so it surfaces below as
                // BitmapDecoderException carrying the URI text.
                bitmap = if (SdkVersion.supportsImageDecoder()) ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(
                        resolver,
                        uri
                    )
                ) else MediaStore.Images.Media.getBitmap(resolver, uri)
            } catch (e: IOException) {
                ErrorLog.logException(e)
            }
            if (bitmap == null) {
                throw BitmapDecoderException(uri.toString())
            }
            // Rotation is applied after scaling: a 4000x3000 photo with EXIF orientation 6 becomes
            // 1200x900, and is then turned 90 degrees into 900x1200.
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

        /**
         * EXIF comes first, and the stream is opened twice because each exifRotation call closes
         * the stream it reads. The MediaStore orientation column is queried only when EXIF has no
         * orientation (-1). A read error inside exifRotation returns 0, which counts as found and
         * skips the query. A missing file yields 0.
         */
        private fun getRotation(uri: Uri): Int {
            var i = 0
            try {
                if (exifRotation(
                        AppContextHolder.context.getContentResolver().openInputStream(uri)
                    ) >= 0
                ) {
                    return exifRotation(
                        AppContextHolder.context.getContentResolver().openInputStream(uri)
                    )
                }
                val context: Context = AppContextHolder.context
                val projection = arrayOf("_data", "orientation")
                val query: Cursor? =
                    context.getContentResolver().query(uri, projection, null, null, null)
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            val column = query.getColumnIndex(projection[1])
                            if (column >= 0) {
                                i = query.getInt(column)
                            }
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading the column
                        // throws.
                        query.close()
                    }
                }
            } catch (ignored: FileNotFoundException) {
            }
            return i
        }

        // Returns -1 when the EXIF data carries no orientation
        private fun exifRotation(inputStream: InputStream?): Int {
            try {
                val i: Int = ExifReader(inputStream).getAttributeInt("Orientation", 0)
                if (i == 0) {
                    return -1
                }
                // EXIF orientation codes 3, 6 and 8 are the 180, 90 and 270 degree turns; the
                // normal code and the mirrored codes all give 0.
                val i2 = when (i) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
                return i2
            } catch (ignored: IOException) {
            } finally {
                // This runs on every path, including the early returns above, so callers never
                // close the stream themselves.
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

        @JvmStatic
        fun toJpegStream(bitmap: Bitmap): ByteArrayOutputStream {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality is 60 out of 100. The JPEG bytes stay in memory; toByteArray can be wrapped
            // in a ByteArrayInputStream and passed to writeToCache.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream)
            return byteArrayOutputStream
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun writeToCache(byteArrayInputStream: ByteArrayInputStream, str: String): String {
            // Writes the stream under the name str, into the external cache when external storage
            // is mounted and the internal cache otherwise, and returns the absolute path. Any
            // failure is logged and rethrown as IllegalArgumentException naming str. The input
            // stream is closed in both outcomes.
            val file: File = try {
                val context: Context = AppContextHolder.context
                SharedUtils.saveStreamToFile(
                    byteArrayInputStream, str,
                    (if (Environment.getExternalStorageState() == "mounted") context.getExternalCacheDir() else context.getCacheDir())
                )
            } catch (e: Exception) {
                val format = String.format("Unable to send image %s", *arrayOf<Any>(str))
                ErrorLog.logError(e, format)
                throw IllegalArgumentException(format, e)
            } finally {
                IOUtils.closeQuietly(byteArrayInputStream)
            }
            return file.absolutePath
        }

        @JvmStatic
        fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            if (drawable == null) {
                return null
            }
            // A BitmapDrawable's own bitmap object is returned as is, so the caller shares it with
            // the drawable.
            if (drawable is BitmapDrawable) {
                val bitmapDrawable: BitmapDrawable = drawable as BitmapDrawable
                if (bitmapDrawable.bitmap != null) {
                    return bitmapDrawable.bitmap
                }
            }
            val createBitmap: Bitmap
            // A drawable without a positive intrinsic width and height is rendered into a 1x1
            // bitmap.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(createBitmap)
            // The drawable's bounds are changed to the canvas size so it fills the whole bitmap,
            // and they stay changed after the call.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            drawable.draw(canvas)
            return createBitmap
        }

        @JvmStatic
        fun viewToBitmap(view: View): Bitmap {
            // Captures the root view rather than the view passed in, so the bitmap covers the
            // whole hierarchy. The drawing cache is enabled only long enough to build the bitmap
            // from it.
            val rootView = view.rootView
            rootView.isDrawingCacheEnabled = true
            val createBitmap: Bitmap = Bitmap.createBitmap(rootView.drawingCache)
            rootView.isDrawingCacheEnabled = false
            return createBitmap
        }
    }

    /**
     * Reads CONTROL_AF_STATE from each result. With no modes recorded, nothing is marked. When not
     * waiting for a lock, or when the result has no AF state, the state is marked locked and
     * triggered at once. When waiting, only a result whose previous state was 3 (active scan)
     * settles it: 4 (focused locked) sets locked, 5 (not focused locked) clears it, and both set
     * triggered.
     */
    override fun onCaptureResult(totalCaptureResult: TotalCaptureResult): Boolean {
        val state = mState
        val waitForLocked = mWaitForLocked
        val startedNanos = mStartedNanos
        val value: Int? = totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE)
        if (state.modes.size > 0) {
            if (waitForLocked && value != null) {
                if (state.lastMode.toInt() == 3) {
                    if (value != 4) {
                        if (value == 5) {
                            state.locked = false
                            state.triggered = true
                        }
                    } else {
                        state.locked = true
                        state.triggered = true
                    }
                }
            } else {
                state.locked = true
                state.triggered = true
            }
        }
        // Once triggered, and when isTimedOut reports true for this result, the pending future
        // gets a FocusResult with the lock flag. The completer is then cleared so the future is
        // set only once, and true is returned; every other path returns false.
        if (state.triggered && AfStateHelper.isTimedOut(totalCaptureResult, startedNanos)) {
            val isLocked = state.locked
            val completer: CallbackToFutureAdapter.Completer<FocusResult>? = state.completer
            if (completer != null) {
                completer.set(FocusResult(isLocked))
                state.completer = null
            }
            return true
        }
        // The latest non-null AF state is kept in lastMode, so the next result can tell whether it
        // follows an active scan.
        if (!state.lastMode.equals(value) && value != null) {
            state.lastMode = value
        }
        return false
    }
}
