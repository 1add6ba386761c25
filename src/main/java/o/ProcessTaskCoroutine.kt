/*
 * Wraps a task and its input as a suspend block for a coroutine launch, handing both to
 * TaskProcessor.process.
 */
package o

import kotlinx.coroutines.CoroutineScope

class ProcessTaskCoroutine(
    private val task: TaskProcessor,
    private val input: TaskInput
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if the input given at construction is not a
        // TaskRequest, so callers must pass one.
        TaskProcessor.process(task, input as TaskRequest)
    }
}
