/*
 * Declares a manager that publishes content version maps and translation signals as shared flows,
 * and the JSON shapes of the server's change response and of a websocket signal. It also declares
 * a Retrofit service whose GET calls take the whole URL through @Url. The Jackson data classes use
 * nullable vars with defaults, so any field may be missing from the JSON.
 */
package com.prirero.android.contentupdates

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.coroutines.flow.SharedFlow
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** Follows the event's content changes (sessions, menu, translations) and publishes them. */
interface ContentUpdateManager {
    val contentUpdatesFlow: SharedFlow<ContentUUIDs>
    val translationsUpdateFlow: SharedFlow<Unit>

    fun start(bannerOnly: Boolean)

    fun stop()
}

/** The content version ids by kind (SESSIONS_UPDATE, MENU_UPDATE, I18N_UPDATE). */
data class ContentUUIDs(
    val updates: Map<String, String>,
    val bannerOnly: Boolean,
)

/** The event server's answer to a content changes request. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentChangeResponse(
    var sessions: String? = null,
    var navSpotman: String? = null,
    var i18n: String? = null,
)

/** A content change signal received on the websocket. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentChangeSignal(
    var id: String? = null,
    var type: String? = null,
    var uuid: String? = null,
)

/** The event server's content endpoints; each call takes the full request URL. */
interface ContentChangeService {
    @GET
    suspend fun getContentChanges(@Url url: String): Response<ContentChangeResponse>

    @GET
    suspend fun getNavSpotman(@Url url: String): Response<Map<String, Any>>

    @GET
    suspend fun getCurrentI18N(@Url url: String): Response<Map<String, Any>>
}
