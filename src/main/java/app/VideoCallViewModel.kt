/*
 * Keeps a video call's participant grid in step with the call manager. The view model collects the
 * manager's publisher, subscriber, name and detail flows together. Each emission rebuilds
 * ParticipantList from the manager's current values and pushes every participant's mic and camera
 * state through the VisibilityTracker, which passes them only to the tiles bound to that
 * participant's id. A second collector maps each audio-level source to an unmuted participant's id
 * and hands the level on the same way. Tiles join the tracker through Participant.bind and leave
 * it through track, and the tracker lives in the companion, so every view model and tile share it.
 */
package app

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opentok.android.PublisherKit
import com.opentok.android.Stream
import com.opentok.android.SubscriberKit
import common.Localization
import common.TextProvider
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import o.VideoCallManager
import o.toInitials

/**
 * One participant of the running video call as its grid shows it (VideoCallParticipantsAdapter):
 * this user (its publisher, shown as "you") or another participant (a subscriber), with the
 * stream's view and whether its microphone and camera are on.
 */
class Participant(
    val id: String,
    val displayName: String,
    /** False for this user, whose tile says "you". */
    val showDisplayName: Boolean,
    private val audio: Boolean,
    private val video: Boolean,
    internal val source: Any?,
) {
    val shortName: String get() = displayName.toInitials()

    fun hasAudio(): Boolean = audio

    fun hasVideo(): Boolean = video

    /** What a tile shows of the participant; a change rebinds the tile. */
    fun contentState(): List<Any> = listOf(displayName, showDisplayName, audio, video)

    /** The tile [holder] now shows this participant: it gets its audio level and mic and camera changes. */
    fun bind(holder: VisibilityTracker.Holder) {
        // Binding first lets later tracker updates for this id reach the tile. A tile bound
        // earlier to another participant is moved, because the map keeps one id per tile.
        VideoCallViewModel.visibilityTracker().bind(holder, id)
        holder.setMicState(audio)
        // The initials are hidden while video is on, so they show only on a tile without a camera
        // picture.
        holder.setShortNameHidden(video)
    }

    /**
     * Equality and hash use the id alone, so two snapshots of one participant are equal even when
     * their mic or camera differ; contentState is what tells them apart.
     */
    override fun equals(other: Any?): Boolean = other is Participant && other.id == id

    override fun hashCode(): Int = id.hashCode()

    companion object {
        /** Moves the participant's stream view into [container]. */
        @JvmStatic
        fun attachVideo(participant: Participant, container: ViewGroup) {
            // Cleared first, so a reused container never keeps an earlier participant's view, even
            // when no new view comes.
            container.removeAllViews()
            // Only publisher and subscriber sources have a view; any other source, or one whose
            // view is null, returns and leaves the container empty.
            val view = when (val source = participant.source) {
                is PublisherKit -> source.view
                is SubscriberKit -> source.view
                else -> null
            } ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            // An Android view can have only one parent, and addView on a view that still has one
            // throws IllegalStateException, which is why it was taken off its old parent just
            // above.
            container.addView(view)
        }
    }
}

/**
 * The participants of the running call: this user first, then the others in the order they
 * joined, with their names and their microphone and camera state. [observer] rebuilds the list.
 */
class ParticipantList(private val manager: VideoCallManager = VideoCallCoordinatorProvider.getCoordinator()) {
    /**
     * Replaced by a whole new list on every refresh; readers collect items, the read-only view of
     * it.
     */
    private val list = MutableStateFlow<List<Participant>>(emptyList())
    val items: StateFlow<List<Participant>> = list.asStateFlow()

    /**
     * The list's one observer; call its refresh whenever the call's state may have changed.
     */
    val observer = Observer()

    inner class Observer {
        // Rebuilds from the manager's current values, not from what changed, so one call covers
        // any kind of change.
        fun refresh() {
            val next = build()
            // Participants are equal by id: a StateFlow would keep the old list over a mic or camera change alone.
            if (next.map { it.contentState() } != list.value.map { it.contentState() }) list.value = emptyList()
            // When the content states also match, this changes nothing for collectors, because
            // StateFlow drops a value equal to the current one. Example: participant A with mic
            // on, then A with mic off, differ by content, so the list goes empty and then holds A
            // again.
            list.value = next
        }
    }

    /** The participant id of a publisher or subscriber of the call (the keys of its audio levels) whose mic is on. */
    fun unmutedIdOf(source: Any?): String? = list.value.firstOrNull { it.source === source && it.hasAudio() }?.id

    /**
     * This user comes first when a publisher exists, then the subscribers in the order of
     * manager.subscribers.
     */
    private fun build(): List<Participant> {
        val result = mutableListOf<Participant>()
        manager.publisher.value?.let { publisher ->
            val event = if (manager.apiClient.hasEvent()) manager.apiClient.event else null
            // Without an event, the own id and name are empty strings. With one, the name is the
            // first and last name joined and trimmed; for example, "Ana" and "" give "Ana".
            result += Participant(
                event?.pid ?: "",
                event?.let { "${it.userFirstName} ${it.userLastName}".trim() } ?: "",
                false,
                publisher.publishAudio,
                publisher.publishVideo,
                publisher
            )
        }
        // Names and details are read once per build and looked up per subscriber; a subscriber
        // missing from either falls back as below.
        val names = manager.subscriberNamesFlow.value
        val details = manager.subscriberDetails.value
        // Screen shares are no participants (as ParticipantsViewModel.participants).
        manager.subscribers.value.filter { it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen }.forEach { subscriber ->
            val stream = subscriber.stream
            val name = names[subscriber]
            val detail = details[subscriber]
            // The id is the name's id, else the stream id, else the subscriber's hash code as
            // text. Mic and camera come from details, else from the stream, else off.
            result += Participant(
                name?.first ?: stream?.streamId ?: subscriber.hashCode().toString(),
                name?.second ?: "",
                true,
                detail?.audioEnabled ?: stream?.hasAudio() ?: false,
                detail?.videoEnabled ?: stream?.hasVideo() ?: false,
                subscriber
            )
        }
        return result
    }
}

/**
 * Which participant each shown tile is bound to, so audio levels and mic changes reach the tiles
 * on screen only. [track] releases a tile from the participant it showed (bound again, detached or
 * recycled).
 */
class VisibilityTracker {
    /** A tile that shows a participant. */
    interface Holder {
        /**
         * Gets the level after the speaking threshold is applied: 0 for anything up to it.
         */
        fun setLevel(level: Float)

        fun setShortNameHidden(hidden: Boolean)

        fun setMicState(on: Boolean)
    }

    /**
     * Maps each tile to at most one participant id, while one id may have several tiles.
     * WeakHashMap drops a tile once nothing else holds it, even without track, and synchronizedMap
     * guards single calls made from several threads.
     */
    private val bound: MutableMap<Holder, String> = Collections.synchronizedMap(WeakHashMap())

    /**
     * Call when a tile is recycled or detached, so it stops getting this participant's updates.
     */
    fun track(holder: Holder) {
        bound.remove(holder)
    }

    fun bind(holder: Holder, participantId: String) {
        bound[holder] = participantId
    }

    /**
     * Iterating a synchronized map needs its lock held by hand. The keys are copied to a list so
     * the tiles are called after the lock is released.
     */
    private fun holdersOf(participantId: String): List<Holder> =
        synchronized(bound) { bound.filterValues { it == participantId }.keys.toList() }

    /** A participant's audio level: its tiles show it speaking above a tenth of full level. */
    fun setLevel(participantId: String, level: Float) =
        holdersOf(participantId).forEach { it.setLevel(if (level > SPEAKING_LEVEL) level else 0f) }

    fun setMicState(participantId: String, on: Boolean) = holdersOf(participantId).forEach { it.setMicState(on) }

    /**
     * A camera that is on hides the tile's initials, as Participant.bind does.
     */
    fun setVideoState(participantId: String, on: Boolean) =
        holdersOf(participantId).forEach { it.setShortNameHidden(on) }

    private companion object {
        /**
         * Example: a level of 0.05 reaches the tiles as 0 and one of 0.4 as 0.4; exactly 0.1 also
         * counts as silent.
         */
        const val SPEAKING_LEVEL = 0.1f
    }
}

/**
 * The call's participant grid: its participants, kept current from the call, and their audio
 * levels and mic and camera changes handed to the tiles shown.
 */
class VideoCallViewModel(
    private val manager: VideoCallManager = VideoCallCoordinatorProvider.getCoordinator(),
) : ViewModel() {
    val participants = ParticipantList(manager)

    init {
        // combine emits once every flow has a value and again on each change of any of them. The
        // values are discarded because refresh reads the manager directly.
        viewModelScope.launch {
            combine(manager.publisher, manager.subscribers, manager.subscriberNamesFlow, manager.subscriberDetails) { _, _, _, _ -> }
                .collect {
                    // Refresh runs first so the loop below reads the rebuilt list.
                    participants.observer.refresh()
                    participants.items.value.forEach {
                        tracker.setMicState(it.id, it.hasAudio())
                        tracker.setVideoState(it.id, it.hasVideo())
                    }
                }
        }
        viewModelScope.launch {
            // Each entry is a publisher or subscriber with its level; a source with no unmuted
            // participant is skipped.
            manager.audioLevels.collect { levels ->
                // A muted participant's level is not passed on: its tiles never show it speaking.
                levels.forEach { (source, level) -> participants.unmutedIdOf(source)?.let { tracker.setLevel(it, level) } }
            }
        }
    }

    companion object {
        /**
         * One tracker for the process: Participant.bind and every view model use the same map, so
         * a tile stays bound until track releases it or it is collected.
         */
        private val tracker = VisibilityTracker()

        /** The tracker of the tiles shown, one for the app's call. */
        @JvmStatic
        fun visibilityTracker(): VisibilityTracker = tracker

        @JvmStatic
        fun translations(): TextProvider = Localization.getTextProvider()
    }
}
