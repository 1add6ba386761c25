/*
 * Declares the app database's queries. Account, cached-response and blocked-user reads can be
 * observed as Flows, which the implementation re-runs when their table changes. Events and
 * accounts are written with suspend calls, and events are read that way too.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.Flow

/** The database's access object: accounts, installed events, cached responses and blocked users. */
interface AppDao {

    fun accounts(): Flow<List<DBAccount>>

    suspend fun insertAccount(account: DBAccount)

    suspend fun updateAccount(account: DBAccount)

    suspend fun events(): List<PrireRoEvent>

    suspend fun activeEvent(): PrireRoEvent?

    suspend fun insertEvent(event: PrireRoEvent)

    suspend fun updateEvent(event: PrireRoEvent)

    /**
     * Cached responses are keyed by endpoint, a hash of the request params and the event's
     * appEIDPID. The two lookups below take the same three values.
     */
    suspend fun insertResponse(response: CachedResponse)

    /** The stored response of a request, observed. */
    fun observeResponse(endPoint: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?>

    /** The stored response of a request, once. */
    suspend fun fetch(endPoint: String, paramsHash: Int, appEIDPID: String): CachedResponse?

    /** The pids the user blocked in an event, observed. */
    fun observeIds(appEIDPID: String): Flow<List<String>>
}
