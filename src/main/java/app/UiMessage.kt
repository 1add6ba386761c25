package app

/** A message shown to the user on a screen, with its text (empty for the kinds that carry their own). */
open class UiMessage(val text: String = "") {
    /** Tells the shown messages apart (LiveStreamViewModel.removeMessage). */
    val id: Long = uiMessageIds.incrementAndGet()
}
