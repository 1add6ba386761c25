/*
 * Serializes tasks on another executor. Callers add to queue and then call scheduleNext.
 */
package o

import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.Executor

/** Runs the tasks put in [queue] one after another on [executor], in the order they were queued. */
class SerialExecutor(private val executor: Executor) {
    val queue: Queue<Runnable> = ArrayDeque()

    private var active: Runnable? = null

    /** Starts the next queued task unless one is running; each task starts the next when it ends. */
    @Synchronized
    fun scheduleNext() {
        if (active != null) return
        val next = queue.poll() ?: return
        active = next
        executor.execute {
            try {
                next.run()
            } finally {
                // Cleared under the lock before scheduling again, or scheduleNext would still see
                // a task as active and the queue would stall.
                synchronized(this) { active = null }
                scheduleNext()
            }
        }
    }
}
