/*
 * Displays a countdown to a start time, switching between the time remaining, an "ended" message
 * and a replay-pending message. Its three text children are stacked in a packed vertical chain
 * built once at construction. Callers set startTime in seconds since epoch and optionally
 * isReplayPending. refresh() picks which children to show and then schedules itself again every
 * 250 ms on countdownHandler. Attaching to a window starts that loop and detaching cancels it.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.prirero.android.R
import common.hide
import common.show
import org.joda.time.Days
import org.joda.time.LocalDateTime
import kotlin.math.abs

/**
 * Truncates toward zero using the system display density, so 8.dp at density 2.75 gives 22 pixels.
 */
private inline val Int.dp: Int
    get() = (Resources.getSystem().displayMetrics.density * this).toInt()

class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Each message is fetched once when the view is built and reused on every refresh.
    private val statusMessage: String = Translations.getInstance().translate("live-stream.countdown.status_message")
    private val introMessage: String = Translations.getInstance().translate("live-stream.countdown.intro_message")
    private val endedMessage: String = Translations.getInstance().translate("live-stream.countdown.countdown_ended")
    private val replayPendingMessage: String = Translations.getInstance().translate("live-stream.countdown.replay_pending_message")

    // Seconds since epoch. While null, refresh() changes nothing and schedules no further refresh.
    var startTime: Long? = null

    private val labelView: TextView
    private val timerView: TextView
    private val messageView: TextView
    // Bound to the looper of the constructing thread. It is null if that thread has no looper, and
    // then refresh() never repeats.
    val countdownHandler: Handler? = Looper.myLooper()?.let { Handler(it) }

    // A single Runnable instance, so removeCallbacks can cancel the one already posted.
    private val refreshRunnable = Runnable { refresh() }

    // Checked first in refresh(), so it overrides both the countdown and the ended message.
    var isReplayPending = false

    init {
        setBackgroundResource(R.drawable.white_rect_bottom_round)

        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Each child gets the container's attrs and defStyleAttr, so XML attributes given to this
        // view also apply to every TextView.
        labelView = TextView(context, attrs, defStyleAttr)
        // ConstraintSet refers to children by id, so each child needs a generated one.
        labelView.id = View.generateViewId()
        labelView.gravity = Gravity.CENTER
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        labelView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        labelView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(8.dp, topMargin, 8.dp, bottomMargin)
        }

        timerView = TextView(context, attrs, defStyleAttr)
        timerView.id = View.generateViewId()
        timerView.gravity = Gravity.CENTER
        timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
        timerView.setTypeface(timerView.typeface, Typeface.BOLD)
        timerView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        timerView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(8.dp, topMargin, 8.dp, bottomMargin)
        }

        messageView = TextView(context, attrs, defStyleAttr)
        messageView.id = View.generateViewId()
        messageView.gravity = Gravity.CENTER
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        messageView.setTypeface(messageView.typeface, Typeface.BOLD)
        messageView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        messageView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(8.dp, topMargin, 8.dp, bottomMargin)
        }

        // Add order does not decide vertical position. The chain below orders them top to bottom
        // as message, label, timer.
        addView(labelView)
        addView(messageView)
        addView(timerView)

        val layoutConstraints = ConstraintSet()
        // The set must copy the children's current constraints before the chain is added and
        // applied back.
        layoutConstraints.clone(this)
        layoutConstraints.createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, intArrayOf(messageView.id, labelView.id, timerView.id), null, ConstraintSet.CHAIN_PACKED)
        layoutConstraints.setMargin(messageView.id, 4, 8.dp)
        layoutConstraints.setMargin(timerView.id, 3, 8.dp)
        layoutConstraints.applyTo(this)
    }

    // Decides what to show from the current time and then re-posts itself. Calling it again
    // cancels the pending post first, so repeated calls never stack loops.
    fun refresh() {

        startTime?.let { start ->

            val curStartTime = start * 1000L // times coming in are in seconds since epoch so convert to ms

            val cTime = System.currentTimeMillis()

            when {

                isReplayPending -> {

                    timerView.hide()
                    messageView.hide()

                    labelView.text = replayPendingMessage
                    labelView.show()
                }

                // Example: 3,725,000 ms left with days at 0 gives untilH 1, untilM 62 % 60 = 2 and
                // untilS 3725 % 60 = 5, shown as "01:02:05".
                cTime < curStartTime -> {


                    val untilMS = curStartTime - cTime
                    val untilH = untilMS / 1000 / 60 / 60
                    val untilM = untilMS / 1000 / 60

                    val untilS = untilMS / 1000

                    // Whole days from now to midnight after the start's calendar day. Start Monday
                    // 20:00 seen Monday 10:00 gives 14 h, so 0. Start Tuesday 20:00 gives 1 day 14
                    // h, so 1.
                    val days = daysUntil(curStartTime)

                    val translator = Translations.getInstance()

                    // Exactly one day uses the singular key and more uses the plural key. Zero
                    // falls through to hh:mm:ss.
                    timerView.text = when {
                        days == 1 -> {
                            "$days ${translator.translate("live-stream.countdown.day")}"
                        }
                        days > 1 -> {
                            "$days ${translator.translate("live-stream.countdown.days")}"
                        }
                        else -> {

                            val remainingHours = untilH
                            val remainingMinutes = untilM % 60
                            val remainingSeconds = untilS % 60

                            String.format("%02d:%02d:%02d", remainingHours, remainingMinutes, remainingSeconds)
                        }
                    }

                    timerView.show()

                    messageView.text = statusMessage
                    messageView.show()

                    labelView.text = introMessage
                    labelView.show()
                }

                // Reached once the start has passed; the replay case was already handled above.
                cTime > curStartTime && !isReplayPending -> {

                    timerView.hide()
                    messageView.hide()

                    labelView.text = endedMessage
                    labelView.show()
                }

                else -> {
                    // Only reached when the current millisecond equals the start exactly, so
                    // everything is hidden for that one tick.
                    timerView.hide()
                    labelView.hide()
                    messageView.hide()
                }
            }

            // Redraws every 250 ms for as long as startTime is set and the view is attached, even
            // after the start has passed.
            countdownHandler?.removeCallbacks(refreshRunnable)
            countdownHandler?.postDelayed(refreshRunnable, 250)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the redraw loop. If startTime is still null here, nothing repeats until refresh()
        // is called again.
        refresh()
    }

    override fun onDetachedFromWindow() {
        // Cancels the pending post before detaching so the loop stops while the view is off
        // screen.
        countdownHandler?.removeCallbacks(refreshRunnable)
        super.onDetachedFromWindow()
    }

    // Returns a magnitude only, using the device's default time zone.
    private fun daysUntil(millis: Long): Int {
        return abs(Days.daysBetween(LocalDateTime(millis).plusDays(1).withTime(0, 0, 0, 0), LocalDateTime()).days)
    }

    // The private constructor leaves both lateinit fields unset; the public one sets both.
    class CountdownText {
        lateinit var title: String
        lateinit var message: String

        private constructor()

        constructor(title: String, message: String) {
            this.title = title
            this.message = message
        }
    }
}
