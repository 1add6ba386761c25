/*
 * Extensions on EventApiClient for the app-script functions: thin renames of its members, a
 * directory call for invitations, and the block-user flow. The database write and the invitations
 * request run on the client's own dispatcher through withContext. blockUser talks to the event's
 * node first and stores the pair locally whatever the server answered.
 */
package com.prirero.android.functions

import app.EventApi
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import o.EventApiClient
import o.invitations
import java.util.concurrent.atomic.AtomicReference

// What the app-script functions ask of the event repository (o.EventApiClient), built on its public
// members and its database.

/** Whether an event is active (set by activation or switching events). */
fun EventApiClient.hasActiveEvent(): Boolean = hasEvent()

/** The token the client sends as "invitationToken"; logging out clears it. */
val EventApiClient.sessionToken: AtomicReference<String> get() = userIdHolder

/** The dispatcher the repository runs its database and network work on. */
val EventApiClient.ioDispatcher: CoroutineDispatcher get() = dispatcher()

/** The stored login accounts, as they change. */
fun EventApiClient.accounts(): Flow<List<DBAccount>> = database().appDao().accounts()

/** The stored accounts that hold an invitation for the given activation code. */
suspend fun EventApiClient.loadAccounts(actCode: String): List<DBAccount> = fetchAccounts(actCode)

/** Marks [event] as no longer active, ready for [EventApiClient.clearActiveEvent] to store it. */
fun EventApiClient.prepareEvent(event: PrireRoEvent) {
    // Only flips the flag on the given object; nothing is stored here.
    event.setActiveEvent(false)
}

/**
 * Created on first use from the primary Retrofit instance, then reused for the life of the
 * process.
 */
private val directoryApi: EventApi by lazy { Injection.getPrimaryRetrofit().create(EventApi::class.java) }

/** The invitations the directory backend holds for an account. */
@Suppress("UNCHECKED_CAST")
suspend fun EventApiClient.fetchInvitations(accountId: String): NetworkResult<InvitationResponse> =
    withContext(dispatcher()) { directoryApi.invitations(accountId) as NetworkResult<InvitationResponse> }

/** The user's session in the active event. */
class EventSession(private val eventApiClient: EventApiClient) {
    /** Logged in while an event is active and holds the person's auth key. */
    fun isLoggedIn(): Boolean = eventApiClient.hasEvent() && !eventApiClient.event.authKey.isNullOrEmpty()
}

/**
 * Returns a new EventSession on every read. It holds only the client, so isLoggedIn always
 * reflects the current event.
 */
val EventApiClient.session: EventSession get() = EventSession(this)

/**
 * Blocks person [pid] for the user [appEidPid]: the event's node server is told, and the pair is
 * stored in `blocked_users`, which hides that person's content (observeIds).
 */
suspend fun EventApiClient.blockUser(appEidPid: String, pid: String) {
    // The event is read once, so the eid and nodeUrl in the URL come from the same event.
    val event = event
    try {
        // A server failure is reported and swallowed, so the block is still stored locally. The
        // request goes to "<nodeUrl>/api/v1/eid/<eid>/block-user".
        postJson(event.nodeUrl + String.format("/api/v1/eid/%s/block-user", event.eid), mapOf("pid" to pid))
    } catch (e: Exception) {
        common.ErrorLogger.report(e)
    }
    withContext(dispatcher()) {
        val db = database()
        db.runInTransaction {
            // INSERT OR REPLACE does not fail on a constraint conflict; it replaces the
            // conflicting row, so blocking again is harmless.
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO blocked_users (appEidPid, pid) VALUES (?, ?)", arrayOf<Any?>(appEidPid, pid)
            )
        }
    }
}
