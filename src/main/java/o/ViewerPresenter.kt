/*
 * The contract between the PDF viewer screen and its presenter. It covers setup and teardown, the
 * search, grid and creation toggles, saving annotations, and hiding, remembering and restoring
 * overlays.
 */
package o

/** What the PDF viewer screen asks of its presenter: the toolbar buttons and the screen's life. */
interface ViewerPresenter {

    /** Registers the presenter with the viewer and sets up the toolbar from the nav doc. */
    fun registerListeners()

    /** Tears the viewer down when the document has no unsaved changes. */
    fun clearDocument()

    fun toggleSearch()

    fun toggleGrid()

    fun showCreation()

    /** Saves the document's annotations and offers it for sharing. */
    fun saveAnnotations()

    /** Hides the first visible overlay (creation, grid, search); true when one was hidden. */
    fun hasVisibleOverlay(): Boolean

    fun rememberOverlays()

    fun restoreOverlays()
}
