/*
 * Wraps the sensor listener so that raw angles are rounded to the nearest quarter turn and only
 * changes are reported. The latest quarter and one captured by a caller are kept in public fields.
 */
package o

import android.content.Context
import android.view.OrientationEventListener

/** The device orientation tracking of the orientation-aware dialogs (OrientationAwareDialogFragment). */
class OrientationTracker {

    /**
     * Follows the device's orientation in quarter turns (0, 90, 180, 270). [currentOrientation] is the
     * latest quarter, [capturedOrientation] the one a caller fixed at a moment (when a photo is taken or
     * a recording starts). Each new quarter, and the first one read, is passed to
     * [onQuarterTurn].
     */
    abstract class QuarterTurnListener(context: Context) : OrientationEventListener(context) {
        @JvmField
        var currentOrientation: Int = 0

        @JvmField
        var capturedOrientation: Int = 0

        /**
         * Stays false until the first known angle arrives, so the first quarter is reported even
         * when it is 0, which is also currentOrientation's default.
         */
        private var reported = false

        override fun onOrientationChanged(orientation: Int) {
            // Lying flat the angle is unknown; the last quarter stays.
            if (orientation == ORIENTATION_UNKNOWN) return
            // Adding 45 rounds to the nearest quarter, and % 4 folds 360 back to 0: 44 gives 0, 46
            // gives 90, and 350 gives 0.
            val quarter = (orientation + 45) / 90 % 4 * 90
            if (reported && quarter == currentOrientation) return
            reported = true
            currentOrientation = quarter
            onQuarterTurn(quarter)
        }

        /** The device turned to [orientation] degrees (a quarter turn). */
        abstract fun onQuarterTurn(orientation: Int)
    }
}
