package o

import kotlinx.coroutines.flow.FlowCollector

/** Extracts the text from each non-null result and forwards it to [collector]. */
class MessageExtractingCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<CachedResponse?> {
    /**
     * Null results and results without text are dropped, so some inputs emit nothing.
     */
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
