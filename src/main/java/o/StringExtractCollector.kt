package o

internal class StringExtractCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<String>
) : kotlinx.coroutines.flow.FlowCollector<CachedResponse?> {

    
    // Missing entries and entries without a body are skipped
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
