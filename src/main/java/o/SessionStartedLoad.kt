/*
 * Sends a POST request for path, then emits either a live stream of parsed block info lists from
 * the database or one stored response. Both branches look up the stored row by path, the headers'
 * hash code and the event id.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun FlowCollector<Any?>.sessionStartedLoad(useCache: Boolean, apiRepository: ApiRepository, path: String, headers: Map<*, *>, reference: TypeReference<*>, params: Map<*, *>) {
    // Any exception from the request becomes null, which sends control to the one-shot branch.
    val response = runCatching { apiRepository.request("POST", path, headers as Map<String, *>, params as Map<String, *>, useCache) }.getOrNull()
    if (useCache && response != null) {
        // event is lateinit and may not be set yet
        val eid = try { apiRepository.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        // This branch parses with its own block info list type and ignores the reference argument.
        val blockInfoType = object : TypeReference<List<BlockInfo<*, *>>>() {}
        // Repeated equal rows are skipped, so a value is emitted only when the stored row changes.
        val checksumFlow = apiRepository.database.appDao().observeResponse(path, headers.hashCode(), eid).distinctUntilChanged()
        checksumFlow.mapNotNull { it?.responseJson }
                .map { ApiRepository.objectMapper.readValue(it, blockInfoType) }
                .flowOn(apiRepository.dispatcher).let { emitAll(it) }
    } else {
        // event is lateinit and may not be set yet
        val eid = try { apiRepository.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        val log = apiRepository.database.appDao().fetch(path, headers.hashCode(), eid)
        // When no row is stored, nothing is emitted.
        if (log != null) {
            val value: Any = ApiRepository.objectMapper.readValue(log.responseJson, reference)
            emit(value)
        }
    }
}
