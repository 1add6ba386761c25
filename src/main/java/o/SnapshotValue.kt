package o

/**
 * The single value a StateSnapshot returns for its current state.
 */
open class SnapshotValue
