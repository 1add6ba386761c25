/*
 * Supporting types for VideoBreakoutHolder's breakout polling: a provider of the wait between
 * requests, the Idle or request state, entries keyed by id, and show and hide animations for its
 * view. The delay provider is built lazily once and exposed through an Injection extension. The
 * foreground check reads the process lifecycle through ActivityGuard.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.Injection
import com.prirero.android.models.navdoc.WebViewNavDoc
import core.ContextProvider
import shared.ActivityGuard

/** How long VideoBreakoutHolder waits, while active, before it builds the breakout request again. */
fun interface PollDelayProvider {
    fun pollDelay(): Long
}

/** The web view page's breakout: nothing to load yet, or the page's URL and headers to load. */
sealed class BreakoutState {
    /**
     * There is no request yet; this is a single shared instance, compared by identity.
     */
    object Idle : BreakoutState()

    /**
     * A data class, so two requests with the same nav doc, URL and headers are equal.
     */
    data class BreakoutRequest(
        val navDoc: WebViewNavDoc,
        val url: String,
        val headers: Map<String, String>
    ) : BreakoutState()
}

/** An entry VideoBreakoutHolder shows for the page's video breakout; it is removed by its id. */
data class BreakoutItem(val id: Long) {
    object BreakoutItemDefaults {
        /** The auto-join entry, added when the event's settings make the page's breakout join by itself. */
        val item = BreakoutItem(0L)
    }
}

/** Shows and hides a view (VideoBreakoutHolder.BreakoutVisibility). */
interface VisibilityControl {
    fun show()
    fun hide()
}

/**
 * A view with the animators that show and hide it. Once hidden the view is INVISIBLE, the state
 * BreakoutVisibility.show animates it in from.
 */
class AnimationSet(
    val view: View,
    val showAnimator: Animator,
    val hideAnimator: Animator
) {
    /**
     * Registered once at construction, so every run of the hide animator ends with the view
     * INVISIBLE, which keeps its layout space, unlike GONE.
     */
    init {
        hideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.INVISIBLE
            }
        })
    }

    /** Points both animators at the view before one of them starts. */
    fun prepare() {
        // Setting the target again does no harm, so this can be called before every show or hide.
        showAnimator.setTarget(view)
        hideAnimator.setTarget(view)
    }
}

/** Whether the app is in the foreground (the check ActivityGuard makes). */
fun ContextProvider.isActive(): Boolean = ActivityGuard.isLaunchAllowed()

/** Five seconds between breakout requests (no file names the delay). */
private val breakoutPollDelay: Lazy<PollDelayProvider> = lazy { PollDelayProvider { 5_000L } }

/** The delay VideoBreakoutHolder waits before it builds its breakout request again. */
val Injection.pollDelay: Lazy<PollDelayProvider> get() = breakoutPollDelay
