package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the json of non-null values; null documents and null json are silently dropped.
 */
class NonNullStringCollector<T : CachedDocument?>(private val collector: FlowCollector<String>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        value?.json?.let { collector.emit(it) }
    }
}
