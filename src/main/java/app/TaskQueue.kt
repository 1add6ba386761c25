/*
 * Runs each task synchronously on the caller's thread as soon as it is enqueued. finish sets a
 * one-way flag and empties the queue, after which enqueue does nothing.
 */
package app

import java.util.ArrayDeque

/**
 * Queue of work bound to a lifecycle (see ActivationPagePresenter.LifecycleJobBinding): tasks are
 * run while the queue is open; once finished, queued tasks are dropped and new ones ignored.
 */
class TaskQueue {
    private val queue = ArrayDeque<Runnable>()
    private var finished = false

    fun enqueue(task: Runnable) {
        if (finished) return
        queue.add(task)
        // A task that enqueues another runs it inside its own run through that nested call, and a
        // task that calls finish stops this loop once it returns.
        while (!finished) {
            (queue.poll() ?: return).run()
        }
    }

    fun finish() {
        finished = true
        queue.clear()
    }
}
