/*
 * Holds a forward key-to-value map and a backward value-to-key map, which remove keeps in step.
 */
package app

/**
 * A bidirectional Map
 */
class TrackedKeyMap<TrackedKey : Any, TrackedValue : Any> {

    class Entry

    @JvmField
    val forward = mutableMapOf<TrackedKey, TrackedValue>()
    @JvmField
    val backward = mutableMapOf<TrackedValue, TrackedKey>()

    fun remove(key: TrackedKey) {
        forward[key]?.let { backward.remove(it) }
        forward.remove(key)
    }

}
