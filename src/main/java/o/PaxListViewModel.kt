/*
 * Extends ParticipantsViewModel with a photo path, a participant menu and a per-instance
 * PaxListState. The states are kept outside the class in a synchronized WeakHashMap, so an entry
 * goes away once its view model is no longer strongly reachable.
 */
package o

import android.view.View
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.Collections
import java.util.WeakHashMap

/**
 * The video call's participant list (PaxListDetailBottomSheetFragment, PaxListAdapter): the call's
 * participants as (participant id, name), this user first, and a participant's actions.
 */
typealias PaxListViewModel = ParticipantsViewModel

/** The path of a participant's photo, as the app names user photos (`<pid>-photo/photo`). */
fun ParticipantsViewModel.requestPaxPhoto(activeUid: String): String = "$activeUid-photo/photo"

/** A participant's menu at [v]: open the profile, add to contacts, send a message. */
suspend fun ParticipantsViewModel.uidToNameConversionDialog(uid: String, name: String, v: View) =
    ProfileMenuPresenter(uid, this, name, v).show()

/**
 * What the call's main view shows (PaxListAdapter): the call's event (this user's pid), the
 * participant whose video it shows, whether that is another participant, and whether that video's
 * resolution is to be raised.
 */
data class PaxListState(
    val event: PrireRoEvent,
    val videoView: String? = null,
    val videoIsPax: Boolean = false,
    val updateResolution: Boolean = false,
)

/** Each participant list's state; none until a participant is picked. */
private val states: MutableMap<ParticipantsViewModel, PaxListState> = Collections.synchronizedMap(WeakHashMap())

/** The call's main view state, per view model; this user's own video until a participant is picked. */
var ParticipantsViewModel.state: PaxListState
    get() = states[this] ?: PaxListState(CrashReportsFeature.getEventApiClient().event)
    set(value) {
        // Each set replaces the whole entry. The getter builds a fresh default without storing it,
        // so two reads before any set return equal but distinct objects, and only a write makes a
        // state stick.
        states[this] = value
    }
