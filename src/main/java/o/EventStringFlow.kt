/*
 * Maps a flow of nullable cached responses to their body strings by wrapping each collector in
 * StringExtractCollector.
 */
package o

internal class EventStringFlow(
    private val flow: kotlinx.coroutines.flow.Flow<CachedResponse?>
) : kotlinx.coroutines.flow.Flow<String> {

    
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        flow.collect(
            StringExtractCollector(
                collector = collector
            )
        )
    }
}
