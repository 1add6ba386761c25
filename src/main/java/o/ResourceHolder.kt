/*
 * A shared instance holds a volatile flag, enabled by default, that any thread can read.
 */
package o

/** Whether the event API client keeps the stored ids of an event's subjects in view. */
class ResourceHolder(@Volatile var enabled: Boolean = true) {
    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic
        val instance = ResourceHolder()
    }
}
