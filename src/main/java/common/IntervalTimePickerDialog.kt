/*
 * Wraps the platform TimePickerDialog so that minutes stay on multiples of interval. The
 * superclass gets a null listener, so its own callback never reports. Instead, the dialog tracks
 * the hour and minute in its own fields as the picker changes, and onClick reports them to
 * listener.
 */
package common

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

/**
 * A time picker whose minutes move in steps of [interval] minutes (for example 0, 15, 30, 45): a
 * minute between two steps is moved to the step below it, both while picking and in the time
 * handed to the listener.
 */
class IntervalTimePickerDialog(
        context: Context,
        private val listener: OnTimeSetListener?,
        hourOfDay: Int,
        minute: Int,
        is24HourView: Boolean,
        private val interval: Int
) : TimePickerDialog(context, null, hourOfDay, snap(minute, interval), is24HourView) {

    /**
     * These fields, not the picker, hold the time that onClick reports; they start at the snapped
     * initial minute and follow every change.
     */
    private var hour = hourOfDay
    private var minute = snap(minute, interval)

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        // With interval 15, a picked 37 gives 37 - 37 % 15 = 30.
        val snapped = snap(minute, interval)
        hour = hourOfDay
        this.minute = snapped
        // A minute already on a step pushes nothing back, which ends the second round.
        if (snapped != minute) {
            // Moving the picker to the step calls onTimeChanged again with the snapped minute.
            updateTime(hourOfDay, snapped)
        }
    }

    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        if (which == BUTTON_POSITIVE) {
            // The picker view is passed as null, so listeners must rely only on the hour and
            // minute.
            listener?.onTimeSet(null, hour, minute)
        }
        // super still runs for every button; the platform listener it would call is null.
        super.onClick(dialog, which)
    }

    companion object {
        /**
         * An interval of 1 or less returns the minute unchanged, which also keeps % away from a
         * zero divisor; with interval 20, a minute of 59 becomes 40.
         */
        private fun snap(minute: Int, interval: Int): Int =
                if (interval <= 1) minute else minute - minute % interval
    }
}
