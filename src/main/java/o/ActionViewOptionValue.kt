/*
 * Pairs an event with a kind as the value behind an option.
 */
package o

/** The event an [ActionViewOption] carries; [DEFAULT] is the one of [ActionViewOption.DEFAULT]. */
open class ActionViewEvent {
    companion object {
        /**
         * A single shared instance, exposed as a static field for Java.
         */
        @JvmField
        val DEFAULT = ActionViewEvent()
    }
}

/** The value class behind [ActionViewOption.DEFAULT] (kind 0) and [ActionViewOption.of] (kind 1). */
data class ActionViewOptionValue(private val event: ActionViewEvent, private val kind: Int) : ActionViewOption.Value() {
    override fun kind(): Int = kind

    override fun event(): ActionViewEvent = event
}
