/*
 * Shows a clap button that counts local claps and throttles them to twenty per minute, then
 * animates a floating icon for every increase of the clap total. Local clicks add to pendingClaps,
 * which startUpdates drains every ten seconds through sendPendingClaps. Remote totals arrive
 * through handleSignal and handleClapsMap. All paths go through updateClapCount, which only ever
 * raises clapCount and animates the difference. interactionId must be set before anything is sent.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.button.MaterialButton
import app.postLiveStreamReactions
import com.honda.travelhq.R
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Icon edge of 30 dp in pixels from the system density; at density 2 this is 60 px.
     */
    private val clapSize = (Resources.getSystem().displayMetrics.density * 30).toInt()
    var signalListener: AppWebSocketManager.SignalListener? = null
    var metadataCallbacks: PlayerListener? = null
    private val clapButton = LayoutInflater.from(context).inflate(R.layout.clap_button, null, false)
        .let { it!! as MaterialButton }
        .apply {
            val buttonSize = (Resources.getSystem().displayMetrics.density * 48).toInt()
            id = newViewId()
            layoutParams = FrameLayout.LayoutParams(
                buttonSize,
                buttonSize,
                Gravity.BOTTOM or Gravity.END,
            )
            // The first state set matches enabled buttons, and the empty set matches every other
            // state, so a disabled button falls back to the second colour.
            backgroundTintList =
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        IntArray(0),
                    ),
                    intArrayOf(
                        resolveColor(context, R.color.button_overlay_pressed),
                        resolveColor(context, R.color.button_overlay),
                    ),
                )
        }.also {
            addView(it)
        }
    internal val clapCount: AtomicInteger = AtomicInteger(0)
    private val visibleIcons: AtomicInteger = AtomicInteger(0)
    /**
     * Claps left in the current one-minute window; reaching zero disables the button.
     */
    private val remainingThrottle: AtomicInteger = AtomicInteger(20)
    /**
     * Claps clicked locally but not yet posted to the server.
     */
    private val pendingClaps: AtomicInteger = AtomicInteger(0)
    var throttleHandler: Handler? = null
    var interactionId: String? = null
    var job: Job? = null
    var flag = false

    init {
        clapButton.setOnClickListener {
            // The first clap of a window starts a one-minute timer that lifts the throttle again.
            if (throttleHandler == null) {
                // If the thread has no looper, no handler is created, and the throttle window
                // never resets by timer.
                throttleHandler = Looper.myLooper()?.let { looper ->
                    Handler(looper).apply {
                        postDelayed({
                            throttleHandler = null
                            remainingThrottle.set(20)
                            clapButton.isEnabled = true
                        }, 60000L)
                    }
                }
            }
            pendingClaps.incrementAndGet()
            updateClapCount(clapCount.get() + 1)
            // With the starting value of 20, the twentieth click in a window brings this to zero.
            if (remainingThrottle.decrementAndGet() == 0) {
                clapButton.isEnabled = false
                Toast.makeText(
                    getContext(),
                    AppServices.translations().translate("reactions.throttling.claps"),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    class ClapPair(var first: String?, var second: String?)

    /**
     * The new visibility is also set on the button directly, and animateIcons does nothing unless
     * the view is VISIBLE.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        clapButton.visibility = visibility
    }

    /**
     * Keeps the count monotonic: from 5, a total of 8 animates three icons and stores 8, while a
     * total of 4 is ignored. Animating before the store lets animateIcons pick its starting column
     * from the old count.
     */
    private fun updateClapCount(claps: Int) {
        if (claps > clapCount.get()) {
            animateIcons(claps - clapCount.get())
            clapCount.set(claps)
        }
    }

    private fun animateIcons(iconsCount: Int) {
        if (visibility == View.VISIBLE) {
            // Icons rotate through three columns, starting from the column after the previous
            // total.
            var stripNumber = clapCount.get() % 3

            repeat(iconsCount) { number ->
                if (visibleIcons.get() >= 18) return@repeat
                val clapStripWidth = measuredWidth
                val clapIcon = ImageView(context).apply {
                    id = newViewId()
                    addView(this)
                    setImageResource(R.drawable.ic_clap)
                    layoutParams = FrameLayout.LayoutParams(clapSize, clapSize)

                    // Column position from the right edge: for a 300 px width, no margin and a 60
                    // px icon, columns 0, 1 and 2 give x = 230, 130 and 30.
                    x = (
                        clapStripWidth
                            - ((clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                            - clapStripWidth / 3 * (stripNumber + 1)
                            + clapSize / 2
                        ).toFloat()
                    // The icon starts one icon height plus the bottom margin above the button,
                    // then flies to y = 0.
                    y = clapButton.y -
                        clapSize -
                        ((clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    // Starts invisible at zero scale so the first animation can pop it in.
                    scaleX = 0f
                    scaleY = 0f
                }
                val longJump =
                    AnimatorSet().apply {
                        playTogether(
                            clapIcon.scaleXAnimator(0f, 1.25f),
                            clapIcon.scaleYAnimator(0f, 1.25f),
                        )
                        duration = 250L
                    }
                val shortJump =
                    AnimatorSet().apply {
                        playTogether(
                            clapIcon.scaleXAnimator(1.25f, 1f),
                            clapIcon.scaleYAnimator(1.25f, 1f),
                        )
                        duration = 50L
                    }
                val flyUp =
                    AnimatorSet().apply {
                        playTogether(
                            clapIcon.scaleXAnimator(1f, 0f),
                            clapIcon.scaleYAnimator(1f, 0f),
                            clapIcon.yAnimator(clapIcon.y, 0f),
                            clapIcon.alphaAnimator(1f, 0f),
                        )
                        duration = 1200
                    }

                AnimatorSet().apply {
                    playSequentially(
                        longJump,
                        shortJump,
                        flyUp,
                    )
                    // Staggers the icons in a burst by 300 ms each, so the third starts at 600 ms.
                    // Each runs for 250 + 50 + 1200 = 1500 ms.
                    startDelay = number * 300L
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                visibleIcons.incrementAndGet()
                            }

                            // The finished icon is removed and uncounted, so the 18-icon cap frees
                            // up again.
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                clapIcon.visibility = View.GONE
                                removeView(clapIcon)
                                visibleIcons.decrementAndGet()
                            }
                        },
                    )
                    start()
                }

                stripNumber = (stripNumber + 1) % 3
            }
        }
    }

    internal suspend fun sendPendingClaps() {
        val id = interactionId
        if (id != null && pendingClaps.get() != 0) {
            // Taking and zeroing in one atomic step leaves clicks made during the request in the
            // counter for the next send.
            val claps = pendingClaps.getAndSet(0)
            try {
                AppServices.interactiveStreamsApi().postLiveStreamReactions(claps, id)
            } catch (e: CancellationException) {
                // Claps are restored before rethrowing, so cancellation still propagates without
                // losing the count.
                pendingClaps.addAndGet(claps)
                throw e
            } catch (e: Exception) {
                // Unsent claps go back to the pending count for the next run.
                pendingClaps.addAndGet(claps)
                e.log()
            }
        }
    }

    internal fun handleClapsMap(metadata: Map<String, Any?>?) {
        try {
            // Only an Int at claps.totalCount is used, and any other shape is skipped silently.
            val totalCount = (metadata?.get("claps") as? Map<*, *>)?.get("totalCount") as? Int
            if (totalCount != null) {
                updateClapCount(totalCount)
            }
        } catch (e: Exception) {
            e.log()
        }
    }

    internal fun handleSignal(signal: Map<String, Any>) {
        logDebug("handle signal: $signal")
        AppServices.scope.launch {
            try {
                // Jackson converts the raw signal map into an Interaction. A signal without claps
                // yields 0, which updateClapCount ignores.
                val interaction = ObjectMapperFactory.getObjectMapper()
                    .convertValue(signal, object : TypeReference<Interaction>() {})
                if (interaction != null) {
                    updateClapCount(interaction.reactions?.claps ?: 0)
                }
            } catch (e: Exception) {
                e.log()
            }
        }
    }

    // Sends the claps collected since the last run every ten seconds.
    internal fun startUpdates() {
        // Each run launches the next one and reassigns job, so job names the run that is currently
        // waiting.
        job = AppServices.scope.launch {
            delay(10000L)
            sendPendingClaps()
            startUpdates()
        }
    }

}
