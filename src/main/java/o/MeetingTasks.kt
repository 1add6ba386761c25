/*
 * Three small interfaces let the task runner work without knowing the concrete owners, tasks or
 * results.
 */
package o

/*
 * The parts of a background task that MeetingNavPresenter.TaskRunnable runs: the object that owns
 * the task, the task, and the result it fills.
 */

/** The object a task runs for. */
interface TaskOwner

/** A unit of work run by [MeetingNavPresenter.TaskRunnable]. */
interface Task {
    fun execute()
}

/** What a task produced. */
interface TaskResult {
    /**
     * May hold null elements.
     */
    val items: List<Any?>
}
