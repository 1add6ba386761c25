/*
 * Runs as a suspend lambda to load a note's parent through an app script. It shows that parent on
 * the presenter's UI. Only the first value of the flow is used, and an empty flow does nothing.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteParentInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class LoadNoteParentInfoLambda(
  private val info: AppScriptInfo,
  private val presenter: NoteNavPresenter
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    with(ServiceLocator.appScriptsExecutor()) {
      executeAppScriptFlow<NoteParentInfo>(info)
          .firstOrNull()
          ?.apply {
            showNoteParent(presenter, this)
          }
    }
  }

  private fun showNoteParent(
    notePresenter: NoteNavPresenter,
    noteParent: NoteParentInfo
  ) {
    // The last active time is updated before the hide check, so it changes even when the link is
    // hidden.
    NoteNavPresenter.updateLastActiveTime(noteParent)

    if (notePresenter.doc.hideSessionLink()) {
      // Requires the presenter's ui to be attached, otherwise the !! throws.
      notePresenter.ui!!.removeNoteParent()
    } else {
      notePresenter.ui!!.showNoteParent(
          noteParent.title, noteParent.actions)
    }
  }
}
