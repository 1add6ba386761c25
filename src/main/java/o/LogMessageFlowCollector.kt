package o

import kotlinx.coroutines.flow.FlowCollector

internal class LogMessageFlowCollector(
    private val base: FlowCollector<String>
) : FlowCollector<LogMessage?> {
    override suspend fun emit(value: LogMessage?) {
        // Skips the value when either it or its message is null.
        value?.message?.let { base.emit(it) }
    }
}
