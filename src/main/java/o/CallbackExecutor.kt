/*
 * Runs the command synchronously on the caller's thread, so any exception reaches the caller.
 */
package o

import java.util.concurrent.Executor

/** Runs each callback at once on the thread that delivers it (the `Runnable::run` executor). */
class CallbackExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
