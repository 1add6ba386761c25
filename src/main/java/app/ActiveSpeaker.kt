/*
 * Drives the active-speaker row of a video call. SpeakerItem.of turns the participants and their
 * audio levels into items. Each item gets its participant's SpeakerVisuals from one app-wide
 * SpeakerAnimator (AppScoped). SpeakerVisuals.update registers a view's listener, records the
 * state and then pushes it through the listener's name, alpha and initials callbacks. The animator
 * keeps its listeners and visuals in concurrent collections. The file also holds the call screen's
 * controls toggle and small view helpers, and the JvmName makes Java callers reach the top-level
 * functions as ActiveSpeakerSupport.
 */
@file:JvmName("ActiveSpeakerSupport")

package app

import android.view.View
import android.view.ViewGroup
import common.ErrorLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import o.LocalizedTranslator
import o.VideoCallManager

/*
 * The video call's active-speaker row (ActiveSpeakerAdapter): the participant who speaks in the
 * main view, this user in the small view on top, their names, mic icons and speaking indicators.
 */

/** What the active-speaker row shows of a participant: speaking, mic on, camera on. */
data class SpeakerState(val speaking: Boolean, val unmuted: Boolean, val hasVideo: Boolean)

/**
 * Hands the row's views their indicators: a listener registered for an item's view gets the name's
 * mic icon, the speaking indicator's alpha (0 while speaking) and whether the initials show (no
 * camera). Each participant keeps its visuals, the states it has been shown in.
 */
class SpeakerAnimator(private val manager: VideoCallManager = VideoCallCoordinatorProvider.getCoordinator()) {
    /**
     * Implemented by an item's views. animate calls all three callbacks, in this order, for one
     * state.
     */
    interface Listener {
        fun onNameChanged(isUnmuted: Boolean)

        fun onAlphaChanged(alpha: Float)

        fun onShortNameChanged(visible: Boolean)
    }

    /** The call shows its embedded page instead of a main speaker. */
    val embedded: Boolean get() = manager.showEmbeddedUrlPreview && !manager.embeddedUrl.isNullOrEmpty()

    /**
     * addIfAbsent keeps a listener from being registered twice, so repeated updates never add it
     * again.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * Keyed by participant id. An entry is created on its first lookup and is never removed by
     * this class.
     */
    private val visuals = ConcurrentHashMap<String, SpeakerVisuals>()

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Returns the same SpeakerVisuals for an id after the first call, so a participant keeps its
     * recorded states when its items are rebuilt.
     */
    fun visualsOf(participantId: String): SpeakerVisuals = visuals.getOrPut(participantId) { SpeakerVisuals(this) }

    /** Shows [state] on the views of [listener] while it is registered. */
    fun animate(listener: Listener, state: SpeakerState) {
        // A listener that was unregistered gets no more updates.
        if (listener !in listeners) return
        listener.onNameChanged(state.unmuted)
        // For example, a speaking participant gets alpha 0 and a silent one gets alpha 1.
        listener.onAlphaChanged(if (state.speaking) 0f else 1f)
        // The initials show only when the participant has no video.
        listener.onShortNameChanged(!state.hasVideo)
    }
}

/** One participant's visuals: the states it has been shown in; [update] shows one on a listener's views. */
class SpeakerVisuals(private val animator: SpeakerAnimator) {
    /**
     * SpeakerState is a data class compared by value, so showing the same state again adds nothing
     * to the set.
     */
    val states: MutableSet<SpeakerState> = ConcurrentHashMap.newKeySet()

    fun update(listener: SpeakerAnimator.Listener, state: SpeakerState) {
        // Registering must come first, because animate ignores listeners that are not in the
        // animator's list.
        animator.register(listener)
        states += state
        animator.animate(listener, state)
    }
}

/** A participant in the active-speaker row, with its audio level now. */
class SpeakerItem(
    val participant: Participant,
    private val level: Float,
    animator: SpeakerAnimator = AppScoped.speakerAnimator(),
) {
    /** False for this user, whose name reads "you". */
    val isNamed: Boolean get() = participant.showDisplayName
    val name: String get() = participant.displayName
    val shortName: String get() = participant.shortName
    val hasVideo: Boolean get() = participant.hasVideo()
    val isUnmuted: Boolean get() = participant.hasAudio()
    /**
     * Looked up once when the item is built, so items for the same participant id share their
     * visuals.
     */
    val visuals: SpeakerVisuals = animator.visualsOf(participant.id)
    /**
     * Built anew on each read from the participant's current audio and video and the level
     * captured when the item was made.
     */
    val state: SpeakerState get() = SpeakerState(isSpeaking(), isUnmuted, hasVideo)

    /** Speaking: mic on and above a tenth of full level. */
    fun isSpeaking(): Boolean = isUnmuted && level > 0.1f

    /** Shows the participant's video in [container], faded in when [animated]. */
    fun render(container: ViewGroup, animated: Boolean) {
        // The video is attached before the fade, so it appears as the container fades in.
        attachView(container)
        if (animated) {
            // The container starts fully transparent and animates to opaque with the default
            // duration.
            container.alpha = 0f
            container.animate().alpha(1f).start()
        }
    }

    fun attachView(container: ViewGroup) = Participant.attachVideo(participant, container)

    /**
     * of gives a participant with no entry in levels the level 0, so that participant never counts
     * as speaking.
     */
    companion object {
        /** The row's items from the call's participants and their audio levels (VideoCallManager.audioLevels). */
        @JvmStatic
        fun of(participants: List<Participant>, levels: Map<Any, Float>): List<SpeakerItem> =
            participants.map { SpeakerItem(it, levels[it.source] ?: 0f) }
    }
}

/** The call screen's layout: a tap on the active speaker flips whether the call's buttons are shown (nothing shows them by it yet). */
class CallPresenter {
    /**
     * Starts as true, and each tap on the active speaker flips it: true, then false, then true.
     */
    private val controls = MutableStateFlow(true)

    val actions = Actions()

    inner class Actions {
        fun onActiveSpeakerClick() {
            controls.value = !controls.value
        }
    }
}

/** What the call's row takes from the app: one animator for the call, the translations, the app's scope. */
object AppScoped {
    /**
     * Created on first use and reused afterwards, so all items of the call share one animator and
     * its visuals.
     */
    private val animator by lazy { SpeakerAnimator() }

    fun speakerAnimator(): SpeakerAnimator = animator

    fun localizer(): Localizer = LocalizedTranslator.getInstance()

    val appScope: CoroutineScope get() = Injection.scope
}

fun log(message: String) = ErrorLogger.log(message)

/** Shows the view when [visible], else hides it (gone). */
fun View.showIf(visible: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view takes no room in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The inverse of showIf: setHidden(true) makes the view gone.
 */
fun View.setHidden(hidden: Boolean) = showIf(!hidden)
