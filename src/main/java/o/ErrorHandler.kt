/*
 * Passes a flow's throwable to report and emits nothing.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class ErrorHandler {
    suspend operator inline fun <T> invoke(collector: FlowCollector<T>, e: Throwable) = e.report()
}
