package o

import kotlinx.coroutines.flow.FlowCollector

// Forwards only values that are true.
class BooleanFilterCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a value is not a Boolean; false values are dropped.
        if (value as Boolean) collector.emit(value)
    }
}
