package o

/**
 * A selection event and whether it should run actions.
 */
sealed class ActionState(runActions: Boolean) {
    /**
     * The flag only feeds the base constructor; each subclass keeps its own private copy.
     */
    data class HomeSelectionEvent(private val runActions: Boolean) : ActionState(runActions)
    data class ItemSelectionEvent(private val runActions: Boolean, val title: String) : ActionState(runActions)
    data class Log(private val runActions: Boolean, val message: String) : ActionState(runActions)
    data class Status(val isOnline: Boolean) : ActionState(false)
}
