/*
 * Declares read-only state flags, a count, a timestamp, an update from old and new maps, and
 * read/write checks.
 */
package o

interface ResourceState {
    val isReady: Boolean
    val isActive: Boolean
    val isClosed: Boolean
    val isEmpty: Boolean
    val isVisible: Boolean
    val count: Int
    val hasItem: Boolean
    val timestamp: Long
    fun update(old: Map<String, Any?>, new: Map<String, Any?>)

    val canRead:Boolean
    val canWrite:Boolean
    fun canRead(path: String):Boolean

    /**
     * The empty companion lets extension members be called on the interface name.
     */
    companion object
}
