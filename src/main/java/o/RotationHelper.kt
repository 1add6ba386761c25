/*
 * Rotation and orientation utilities. It maps display rotation constants to degrees and degrees to
 * Exif orientation values. It builds centred scale animations that apply a visibility when they
 * end. Its listener base class snaps raw sensor angles to the nearest 90-degree quadrant and
 * notifies subclasses only when that quadrant changes.
 */
package o

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.exifinterface.media.ExifInterface

object RotationHelper {
    /**
     * Any value other than the 90, 180 and 270 constants, including ROTATION_0, maps to 0.
     */
    @JvmStatic
    fun displayRotationToDegrees(displayRotation: Int): Int = when (displayRotation) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0 // Surface.ROTATION_0
    }

    /**
     * Converts degrees of rotation to Exif orientation.
     *
     * @param degrees The degrees of rotation that the picture is rotated clockwise from its natural orientation.
     * @return The Exif orientation value.
     */
    @JvmStatic
    fun toExifOrientation(degrees: Int): Int {
        // Adding 360 first lets angles down to -360 normalise, e.g. -90 gives 270 and ROTATE_270,
        // and 450 gives 90. Below -360 the result stays negative and throws, and any non-multiple
        // of 90 such as 45 also throws.
        return when (val normalized = (degrees + 360) % 360) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> throw RuntimeException("The peasant broke physics as we all know it. ($normalized)" + " is not a valid degree")
        }
    }

    /**
     * VISIBLE grows the view from 0 to full size about its centre, and any other visibility
     * shrinks it to 0. The caller must start the returned animation.
     */
    @JvmStatic
    fun createScaleAnimation(view: View, visibility: Int): Animation {
        val from = if (visibility == View.VISIBLE) 0f else 1f
        val to = if (visibility == View.VISIBLE) 1f else 0f
        return ScaleAnimation(from, to, from, to, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                    // Not interested.
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Visibility is applied only at the end, so a view being hidden stays visible
                    // while it shrinks.
                    view.visibility = visibility
                }

                override fun onAnimationStart(animation: Animation) {
                    // Not interested.
                }
            })
        }
    }

    /**
     * Receives callbacks only after enable() is called; subclasses implement onRotationChanged.
     */
    abstract class RotationListener(
        context: Context
    ) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

        /**
         * Starts at 0, so a first reading in the upright quadrant produces no callback.
         */
        @JvmField
        var rotation: Int = 0
        @JvmField
        var lastValue: Int = 0

        override fun onOrientationChanged(orientation: Int) {
            // `orientation` will be OrientationEventListener.ORIENTATION_UNKNOWN in face up or down position.
            if (orientation == ORIENTATION_UNKNOWN) {
                return
            }
            // Fires only on a quadrant change, e.g. from 0, a reading of 50 notifies 90, and a
            // later 130 notifies nothing.
            if (quadrant(orientation) != rotation) {
                rotation = quadrant(orientation)
                onRotationChanged(rotation)
            }
        }

        abstract fun onRotationChanged(rotation: Int)

        companion object {
            // Boundaries fall just past each diagonal: 45 maps to 0 but 46 to 90, and 315 maps to
            // 270 but 316 to 0.
            private fun quadrant(degrees: Int): Int = when {
                degrees > 315 || degrees <= 45 -> 0
                degrees in 46..135 -> 90
                degrees in 136..225 -> 180
                degrees in 226..315 -> 270
                else -> 0
            }
        }
    }
}
