package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow of the text carried by each non-null result of [upstream]. */
class StringFlow(private val upstream: Flow<ScriptResult?>) : Flow<String> {
    /**
     * Downstream sees fewer items than upstream when results lack text.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(MessageExtractingCollector(collector))
    }
}
