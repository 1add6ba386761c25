/*
 * Runs one event sync at a time in the service scope. sync claims an atomic flag, posts true, and
 * reactivates the event; in finally it releases the flag and posts false. A success stamps
 * lastSync, which canSyncNow checks against the throttle. The single instance is created lazily.
 */
package o

import common.ErrorLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Syncs the active event's data again (pull to refresh, the menu's sync row, after activation):
 * the event is reactivated on its node through [EventSyncRepository], incrementally unless the sync
 * is forced. One sync runs at a time; [canSyncNow] keeps a cooldown of the event's refresh
 * throttle (seconds) after the last successful sync.
 */
class SyncManager private constructor() {
    private val syncing = MutableLiveData(false)
    /**
     * This flag, not the LiveData, guards against overlapping syncs; postValue is asynchronous, so
     * the LiveData can lag behind it.
     */
    private val running = java.util.concurrent.atomic.AtomicBoolean(false)

    @Volatile
    private var lastSync: DateTime? = null

    /** Whether a sync is running. */
    fun syncState(): LiveData<Boolean> = syncing

    fun statusLiveData(): LiveData<Boolean> = syncing

    fun lastSyncTime(): DateTime? = lastSync

    fun canSyncNow(): Boolean {
        if (running.get()) return false
        val last = lastSync ?: return true
        // For example, with a throttle of 60 and a last sync at 10:00:00, a new sync is allowed
        // from 10:01:00; at exactly that moment isBefore is false, so it is allowed.
        return !DateTime.now().isBefore(last.plusSeconds(FeatureConfig.current.refreshThrottle()))
    }

    fun requestSync(force: Boolean) = sync(null, force)

    /** Starts a sync unless one runs or no event is active; [onSynced] hears the synced event. */
    fun sync(onSynced: ((PrireRoEvent) -> Unit)?, force: Boolean) {
        val eventApiClient = ServiceLocator.getEventApiClient()
        // compareAndSet checks and claims the flag in one step, so callers racing here start at
        // most one sync.
        if (!eventApiClient.hasEvent() || !running.compareAndSet(false, true)) return
        syncing.postValue(true)
        ServiceLocator.scope.launch {
            try {
                EventSyncRepository().reactivate(
                    eventApiClient.event,
                    !force,
                    false,
                    onSuccess = { event ->
                        lastSync = DateTime.now()
                        onSynced?.invoke(event)
                    },
                    onError = { error, _ -> ErrorLogger.log(error) }
                )
            } catch (e: Exception) {
                ErrorLogger.log(e)
            } finally {
                running.set(false)
                syncing.postValue(false)
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: SyncManager by lazy { SyncManager() }
    }
}

/** The one sync manager, as the sync status row reaches it. */
fun syncManager(): SyncManager = SyncManager.instance

fun app.Injection.syncManager(): SyncManager = SyncManager.instance
