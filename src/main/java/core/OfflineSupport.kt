/*
 * Describes offline availability and adds locator helpers that read nav documents and offline
 * JSON. NavigationConfig reads the nav documents of the active event for the offline flags, and
 * offlineApi builds a Retrofit service that fetches a document by full URL.
 */
package core

import app.Injection
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow
import o.FeatureConfig
import o.EventApiClient
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** Tells which rows and bottom bar items can be used without a connection, and reads offline documents. */
interface OfflineAvailabilitySource {
    suspend fun fetchDocument(str: String): Map<String, Any>?
    fun isRowAvailableOffline(row: ItemRow): Boolean
    fun isNavItemAvailableOffline(item: BottomNavItem): Boolean
}

/** Reads a JSON document by its URL. */
interface OfflineApi {
    @GET
    suspend fun fetch(@Url url: String): Response<Map<String, Any>>
}

/** The active event's nav documents by nav id: what each nav allows (its "offline_enabled" flag). */
class NavigationConfig(private val eventApiClient: EventApiClient) {
    @Suppress("UNCHECKED_CAST")
    fun navigationSettings(): Map<String, Map<String, Any?>> {
        // When no event is active the result is an empty map.
        if (!eventApiClient.hasEvent()) return emptyMap()
        val navs = eventApiClient.event.allNavs ?: return emptyMap()
        // Keeps only documents that are maps: {"a": {...}, "b": "x"} becomes {"a": {...}}.
        return navs.entries.mapNotNull { (id, doc) -> (doc as? Map<String, Any?>)?.let { id to it } }.toMap()
    }

    companion object {
        /**
         * Wraps the client that the locator holds at the time of the call.
         */
        @JvmStatic
        fun current(): NavigationConfig = NavigationConfig(Injection.getEventApiClient())
    }
}

// What OfflineAvailabilityRepository takes from the service locator: offline mode is an event feature.
val Injection.offlineModeToggle: FeatureConfig get() = FeatureConfig.current
/**
 * Each call creates a new service proxy from the primary Retrofit.
 */
fun Injection.offlineApi(): OfflineApi = getPrimaryRetrofit().create(OfflineApi::class.java)
