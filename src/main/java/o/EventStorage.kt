/*
 * Suspending store of event maps grouped by string key.
 */
package o

internal interface EventStorage {
    suspend fun insert(key: String, event: Map<String, Any?>)

    suspend fun read(key: String): List<Map<String, Any?>>

    suspend fun delete(key: String)
}
