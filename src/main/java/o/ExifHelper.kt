/*
 * Reads the EXIF orientation of an image source and applies it to a decoded bitmap. getExifData
 * maps the orientation tag to an ExifData. applyExifTransformations then mirrors and rotates the
 * bitmap around its centre into a new bitmap, and recycles the input.
 */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

object ExifHelper {
    /**
     * A shared paint with anti-aliasing and bitmap filtering smooths the resampled pixels of every
     * transformed bitmap.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    @JvmStatic
    fun getExifData(
        mimeType: String,
        source: NoOpViewTrackingStrategy,
        policy: coil.decode.ExifOrientationPolicy
    ): ExifData {
        return when {
            ExifChecks.supports(policy, mimeType) -> {
                val input = source.source().inputStream()
                // The stream is wrapped in ExifInputStream before the EXIF reader receives it.
                val exifInterface = ToggleableState(ExifInputStream(input))

                // Read the rotation and flipped statuses.
                val orientation = exifInterface.getIntAttribute("Orientation", 1)
                // A missing tag reads as 1, which gives no flip and 0 degrees. Tags 2, 4, 5 and 7
                // are mirrored; for example, 7 yields a flip plus a 90 degree rotation.
                ExifData(
                    isFlipped = orientation == 2 ||
                        orientation == 7 ||
                        orientation == 4 ||
                        orientation == 5,
                    rotationDegrees = when (exifInterface.getIntAttribute("Orientation", 1)) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                )
            }
            else -> ExifData.NONE
        }
    }

    /**
     * Rotate and flip [bitmap] according to the values in [data].
     */
    @JvmStatic
    fun applyExifTransformations(bitmap: Bitmap, data: ExifData): Bitmap {
        // The input is returned as-is, and not recycled, when no change is needed.
        if (!data.isFlipped && !ExifChecks.isRotated(data)) return bitmap

        val matrix = Matrix()
        val x = bitmap.width / 2f
        val y = bitmap.height / 2f

        if (data.isFlipped) {
            // The mirror is applied before the rotation, and both pivot on the bitmap centre.
            matrix.postScale(-1f, 1f, x, y)
        }
        if (ExifChecks.isRotated(data)) {
            matrix.postRotate(data.rotationDegrees.toFloat(), x, y)
        }
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // Maps the bitmap bounds through the matrix to find where the result lands. For a 100 by
        // 50 bitmap rotated 90 degrees, the bounds are left 25, top -25, so the translate below
        // moves them back to the origin.
        matrix.mapRect(rect)

        if (rect.left != 0f || rect.top != 0f) {
            matrix.postTranslate(-rect.left, -rect.top)
        }
        // When the rotation swaps the axes, width and height trade places in the new bitmap. A
        // null config falls back to ARGB_8888.
        val result = if (ExifChecks.isSwapped(data)) {
            Bitmap.createBitmap(
                /* width = */ bitmap.height,
                /* height = */ bitmap.width,
                /* config = */ bitmap.config ?: Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(
                /* width = */ bitmap.width,
                /* height = */ bitmap.height,
                /* config = */ bitmap.config ?: Bitmap.Config.ARGB_8888
            )
        }
        Canvas(result).drawBitmap(bitmap, matrix, paint)
        // The source is recycled after drawing, so callers must use only the returned bitmap.
        bitmap.recycle()
        return result
    }
}
