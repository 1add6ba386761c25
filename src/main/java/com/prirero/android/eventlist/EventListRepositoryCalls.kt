/*
 * Extension functions that read and change the event repository's Room database and call the
 * directory's token-validation endpoint. Reads are Flows or LiveData that re-query whenever Room's
 * invalidation tracker sees a write to the watched table. Deletes run as single-statement
 * transactions on the client's dispatcher and then prompt the tracker, so those readers emit
 * again. Invitation fetches post a token body and convert the raw answer into InvitationResponse,
 * keeping the NetworkResult shape.
 */
package com.prirero.android.eventlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.room.CoroutinesRoom
import app.BaseRepository
import app.EventApi
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import o.DeleteAccountStatement
import o.EventApiClient
import o.post
import java.util.concurrent.Callable

// What the event list asks of the event repository (o.EventApiClient), built on its public members
// and its database.

/** The app's event repository, from the service locator. */
fun eventRepository(): EventApiClient = Injection.getEventApiClient()

val EventApiClient.appDatabase: PrireRoDB get() = database()

fun PrireRoDB.eventDao(): EventDao = EventDao(this)

/**
 * The stored events and accounts as they change: each flow emits again whenever its table is
 * written.
 */
class EventDao(private val db: PrireRoDB) {

    // Room's flow emits Unit once on collection and again after each invalidation of the table;
    // the callable runs no query of its own.
    private fun tableChanges(table: String): Flow<Unit> =
        CoroutinesRoom.createFlow(db, false, arrayOf(table), Callable { Unit })

    // Each emission re-reads every event through the DAO, so collectors always get the full list,
    // not a change set.
    fun events(): Flow<List<PrireRoEvent>> = tableChanges("events").map { db.appDao().events() }

    // Accounts come straight from the DAO's own flow, unlike events, which are re-queried on table
    // changes here.
    fun accounts(): Flow<List<DBAccount>> = db.appDao().accounts()

    /** The active (selected) event; no value while no event is active. */
    fun selectedEvent(): LiveData<PrireRoEvent?> = tableChanges("events").map { db.appDao().activeEvent() }.asLiveData()
}

/** The active event stored on the device, or null when none is. */
suspend fun EventApiClient.findSelectedEvent(): PrireRoEvent? = database().appDao().activeEvent()

/**
 * A one-time read; unlike EventDao.events() it does not follow later changes.
 */
suspend fun EventApiClient.findEvents(): List<PrireRoEvent> = database().appDao().events()

/** Deletes the stored account (its invitations stay until removed one by one). */
suspend fun EventApiClient.removeAccount(account: DBAccount) {
    val db = database()
    // Runs as a Room write (inTransaction true), so observers of the changed tables are
    // invalidated.
    CoroutinesRoom.execute(db, true, Callable { DeleteAccountStatement(db).handle(account) })
}

/**
 * Deletes everything stored for the event of [appKey] ("eid-pid", its appEIDPID): the event (its
 * locks go with it), its cached responses, analytics, blocked users and content ids.
 */
suspend fun EventApiClient.removeInvitationAndAssociatedData(appKey: String) {
    // Dependent rows go first and the event row last; each delete is its own transaction, so a
    // failure partway leaves the earlier deletions in place.
    execute("DELETE FROM `responses` WHERE `appEIDPID` = ?", appKey)
    execute("DELETE FROM `analytics_events` WHERE `appEidPid` = ?", appKey)
    execute("DELETE FROM `blocked_users` WHERE `appEidPid` = ?", appKey)
    execute("DELETE FROM `content_uuids` WHERE `appEidPid` = ?", appKey)
    execute("DELETE FROM `events` WHERE `appEIDPID` = ?", appKey)
}

private suspend fun EventApiClient.execute(sql: String, key: String) {
    val db = database()
    withContext(dispatcher()) {
        // appKey is bound as an argument rather than spliced into the SQL text.
        db.runInTransaction { db.openHelper.writableDatabase.execSQL(sql, arrayOf<Any?>(key)) }
        // Makes the tracker check for changed tables now, so EventDao flows emit again without
        // waiting for another Room write.
        db.invalidationTracker.refreshVersionsAsync()
    }
}

// The client that answers no auth challenge: a token the directory refuses comes back as its 401, which the
// event list reads (an event session renewal is no answer to it).
private val directoryApi: EventApi by lazy { Injection.getTertiaryRetrofit().create(EventApi::class.java) }

/** The invitations of an email (or account login) invitation token, as the directory validates it. */
suspend fun EventApiClient.fetchEmailInvitations(token: String): NetworkResult<InvitationResponse> =
    fetchTokenInvitations(mapOf("token" to token))

/** The invitations of a third-party login token, sent with that login's parameters. */
suspend fun EventApiClient.fetchTplInvitations(token: String, params: Map<String, String>): NetworkResult<InvitationResponse> =
    fetchTokenInvitations(mapOf("token" to token, "params" to params))

private suspend fun EventApiClient.fetchTokenInvitations(body: Map<String, Any?>): NetworkResult<InvitationResponse> =
    withContext(dispatcher()) {
        when (val answer = directoryApi.post(BaseRepository.validateTokensUrl(), body, emptyMap())) {
            is NetworkResult.Success -> try {
                // Jackson converts the untyped answer into InvitationResponse; a shape that does
                // not fit throws IllegalArgumentException, which becomes an Error instead of
                // escaping.
                NetworkResult.Success(EventApiClient.objectMapper.convertValue(answer.data, InvitationResponse::class.java))
            } catch (e: IllegalArgumentException) {
                NetworkResult.Error(e)
            }
            is NetworkResult.Error -> answer
            NetworkResult.Loading -> NetworkResult.Loading
        }
    }
