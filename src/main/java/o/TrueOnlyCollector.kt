package o

import kotlinx.coroutines.flow.FlowCollector

// Forwards only values that are true.
class TrueOnlyCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    /**
     * The cast throws if a value is not a Boolean; false values are dropped.
     */
    override suspend fun emit(value: T) {
        if (value as Boolean) collector.emit(value)
    }
}
