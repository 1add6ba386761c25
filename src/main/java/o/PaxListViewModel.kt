package o

import android.view.View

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
