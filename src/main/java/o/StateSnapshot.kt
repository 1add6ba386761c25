/*
 * Contract for types that can report their current state as a SnapshotValue.
 */
package o

interface StateSnapshot{
    fun snapshot() : SnapshotValue
}
