/*
 * Suspending handler that passes each given error to report().
 */
package o

class ConversationErrorHandler {
    suspend fun handle(error: Throwable) {
        error.report()
    }
}
