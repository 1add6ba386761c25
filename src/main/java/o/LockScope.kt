package o

/** Which lock a [LockControllerImpl] edits. */
enum class LockScope {
    /** The PIN / password lock of the current event. */
    EVENT
}
