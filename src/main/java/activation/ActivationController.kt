/*
 * Adapts the activation view model to the calls ApplicationIdCheck makes. The companion extensions
 * take the view model as owner and pass the call on to its own publish, trackLoginFailure and
 * mapError. The event-side helpers serve two steps: one reads the stored active event inside a
 * single Room transaction (TransactionRunner running an EventApiClientBlock), and the other makes
 * an event the app's event through EventReporter. The owner argument of syncCheckerOf and
 * eventApiClientOf is never read. Both answer from app-wide state (SyncParams, Injection), so
 * every view model gets the same answer.
 */
package activation

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncParams
import o.EventApiClient
import kotlin.coroutines.Continuation

/**
 * The activation of a code as the sync screen runs it: another name for [app.ActivationViewModel].
 * ApplicationIdCheck also needs its home nav doc (`loadNavDoc`, the view model's private getNavDoc) and
 * its error mapping (`mapBackEndException`, its private mapError), which the view model keeps private.
 */
typealias ActivationController = app.ActivationViewModel

/** Passes [event], one step of the sync, to the sync screen. */
fun ActivationController.send(event: SyncEvent) = publish(event)

/** Records the status [code] of a failed activation: a failed login with that code. */
fun ActivationController.setStatus(code: Int) = trackLoginFailure(code)

/** Whether a failed sync may go on offline with the stored event (the sync's `load_offline_data`). */
fun app.ActivationViewModel.Companion.syncCheckerOf(@Suppress("UNUSED_PARAMETER") owner: ActivationController): OfflineSyncCheck =
    OfflineSyncCheck { SyncParams.shouldLoadOfflineData() }

/** Tells the sync screen the activation failed with [code] and the message of [key]. */
fun app.ActivationViewModel.Companion.reportError(owner: ActivationController, code: Int, key: String, hasLocalData: Boolean) =
    owner.send(ErrorSync(code, key, hasLocalData))

/** The client whose database holds the stored events. */
fun app.ActivationViewModel.Companion.eventApiClientOf(@Suppress("UNUSED_PARAMETER") owner: ActivationController): EventApiClient =
    Injection.getEventApiClient()

/** Tells whether the sync may go on offline. */
fun interface OfflineSyncCheck {
    // True lets a failed sync go on with the stored event; false leaves the failure to be
    // reported.
    fun check(): Boolean
}

/** Makes a stored event the one the app runs and reports on (its crash-report keys, its nav docs). */
class EventReporter(private val eventApiClient: EventApiClient) {
    /**
     * Suspends until the client's setActiveEvent returns, and gives back what it returns.
     */
    suspend fun report(event: PrireRoEvent) = eventApiClient.setActiveEvent(event)
}

/**
 * Builds a new reporter on each call, around the client that Injection.getEventApiClient gives.
 */
fun Injection.eventReporter(): EventReporter = EventReporter(getEventApiClient())

/** Runs a block in one transaction of a Room database (Room's withTransaction). */
object TransactionRunner {
    // The block's reads and writes commit together, and none of them is kept if it throws; the
    // block's result is returned to the caller.
    suspend fun <R> withTransaction(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction(block)
}

/** The block [ApplicationIdCheck] runs in a transaction: the event stored as active (null when none is). */
class EventApiClientBlock(
    private val eventApiClient: EventApiClient,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> PrireRoEvent? {
    /**
     * Reads the active event through the app DAO of the client's database. The completion argument
     * is ignored, so the block can be built with null.
     */
    override suspend fun invoke(): PrireRoEvent? = eventApiClient.database.appDao().activeEvent()
}

/** The event's home nav doc (the view model's getNavDoc). */
fun app.ActivationViewModel.Companion.loadNavDoc(): NavDoc? = getNavDoc()

/** Maps a failed activation to its back-end status and message (the view model's mapError). */
fun app.ActivationViewModel.Companion.mapBackEndException(owner: ActivationController, error: Throwable, statusCode: Int?, hasLocalData: Boolean) =
    owner.mapError(error, statusCode, hasLocalData)
