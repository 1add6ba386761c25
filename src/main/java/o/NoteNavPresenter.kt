/*
 * Holds the note screen's doc and its view, which may be null. A companion object keeps one last
 * active note parent and the time it was set, shared by every presenter in the process.
 */
package o

import com.prirero.android.models.navdoc.NoteNavDoc
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteParentInfo

/**
 * The note screen's presenter role: the doc of the "note_nav" and, while the screen's view exists,
 * the view that shows the note and its parent ([NoteNavUi.NoteNavView]). The loading lambdas
 * ([LoadNoteParentInfoLambda]) report to it.
 */
class NoteNavPresenter(val doc: NoteNavDoc, var ui: NoteNavUi.NoteNavView?) {

    companion object {
        /** The parent of the note the user worked on last, and when it was loaded (ms), or null/0. */
        @Volatile
        @JvmStatic
        var lastActiveParent: NoteParentInfo? = null
            /**
             * Private setters leave updateLastActiveTime as the only writer, so the parent and the
             * time always change together.
             */
            private set

        @Volatile
        @JvmStatic
        var lastActiveTime: Long = 0L
            private set

        /** Marks [noteParent] as the document whose note is active now. */
        @JvmStatic
        fun updateLastActiveTime(noteParent: NoteParentInfo) {
            // The parent is written before the volatile time. A thread that reads the new time and
            // then the parent therefore sees this parent or a later one.
            lastActiveParent = noteParent
            lastActiveTime = System.currentTimeMillis()
        }
    }
}
