/*
 * The companion's work is wrapped in a CompanionTask and handed to its TaskDispatcher, which picks
 * the thread and time; handle runs each time that task runs.
 */
package o

/** Holds work for an event that is run on its [dispatcher], which decides when it runs. */
abstract class EventCompanion(@JvmField val dispatcher: TaskDispatcher) {
    /** The work a [CompanionTask] runs. */
    abstract fun handle()

    fun interface TaskDispatcher {
        fun dispatch(task: Runnable)
    }
}

/** Runs its companion's work when dispatched. */
class CompanionTask(private val companion: EventCompanion) : Runnable {
    override fun run() {
        companion.handle()
    }
}
