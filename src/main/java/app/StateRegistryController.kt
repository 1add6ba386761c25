/*
 * StateRegistryController ties a StateRegistry to its owner's lifecycle. attach registers a
 * Recreator and passes the lifecycle to the registry, restore attaches if needed and loads saved
 * state before STARTED, and write saves it. Restorer is a Runnable that sends one target's pending
 * items in batches, with each store step under p.runLocked. It schedules another attempt on
 * transient or synchronization errors.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.datatransport.runtime.backends.BackendResponse
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import java.util.ArrayList
import o.RemoteActionCompat
import o.`Configuration$Builder$sampleRumSessions$1`

class StateRegistryController private constructor(private val owner: SavedStateRegistryOwner) {
    @JvmField
    val registry: StateRegistry = StateRegistry()

    /**
     * Set by attach so that restore attaches only when attach has not yet run.
     */
    private var restored = false

    fun read(): StateRegistry {
        return registry
    }

    /**
     * Attaches the registry to the owner's lifecycle.
     *
     * Must be called while the owner's lifecycle is still INITIALIZED.
     */
    fun attach() {
        val lifecycle: Lifecycle = owner.getLifecycle()
        // Throws IllegalStateException otherwise, before any observer is added.
        check(lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) { "Restarter must be created only during owner's initialization stage" }
        lifecycle.addObserver(Recreator(owner))
        registry.read(lifecycle)
        restored = true
    }

    /**
     * Restores the registry from [savedState], attaching it first if needed.
     *
     * Must be called before the owner's lifecycle reaches STARTED.
     */
    fun restore(savedState: Bundle?) {
        if (!restored) {
            // Because attach demands INITIALIZED, a first restore made after that state fails in
            // attach's check.
            attach()
        }
        val lifecycle: Lifecycle = owner.getLifecycle()
        // States are ordered, so DESTROYED, INITIALIZED and CREATED pass, while STARTED or RESUMED
        // throw.
        check(lifecycle.getCurrentState() < Lifecycle.State.STARTED) {
            "performRestore cannot be called when owner is " + lifecycle.getCurrentState()
        }
        registry.restore(savedState)
    }

    /**
     * Saves the registry state into [dest].
     */
    fun write(dest: Bundle) {
        registry.write(dest)
    }

    /**
     * Uploads the pending items of one target under the guard and reschedules on failure.
     */
    open class Restorer private constructor() : Runnable {
        private var request: RemoteActionCompat.AudioAttributesCompatParcelizer? = null
        private var dimensions: UploadTarget? = null
        private var attempt = 0
        private var onDone: Runnable? = null
        /**
         * The no-argument constructor is private, so instances come through here with all four
         * fields set for run.
         */
        constructor(read: RemoteActionCompat.AudioAttributesCompatParcelizer, dimensions: UploadTarget, i: Int, write: Runnable) : this() {
            request = read
            this.dimensions = dimensions
            attempt = i
            onDone = write
        }

        @Override
        override fun run() {
            val read = request!!
            val dims = dimensions!!
            val i = attempt
            val write = onDone!!
            try {
                val p = read.AudioAttributesImplBaseParcelizer_2
                val write1 = read.write
                // StoreSetup.Task runs under the lock before the network is checked.
                p.runLocked(StoreSetup.Task(write1))
                val networkInfo: NetworkInfo? = (read.IconCompatParcelizer.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getActiveNetworkInfo()
                // With no connected network, the attempt goes to OfflineRetry.Task with the same
                // attempt number, not incremented.
                if (networkInfo != null && networkInfo.isConnected()) {
                    val margin = read.AudioAttributesCompatParcelizer_4.write(dims.getBackendKey())
                    var maxNextRequestWaitMillis: Long = 0
                    // Loops while PendingCheck.Task reports more work; an empty batch returns at
                    // once, skipping the FlowableInternalHelper step but still running onDone.
                    while (p.runLocked(PendingCheck.Task(read, dims)) as Boolean) {
                        val data = p.runLocked(`Configuration$Builder$sampleRumSessions$1`(read, dims)) as Iterable<*>
                        if (!data.iterator().hasNext()) {
                            return
                        }
                        // Without a backend for the target's key, each batch gets FATAL_ERROR with
                        // wait -1, so it still goes to BatchCompletion.Task and the loop
                        // continues.
                        val backendResponse: BackendResponse = if (margin == null) {
                            SimpleBackendResponse(BackendResponse.Status.FATAL_ERROR, -1.toLong())
                        } else {
                            val events: MutableList<RequestItem?> = ArrayList()
                            for (eventInternal in data) {
                                // Each fetched element must be a StoredItem, or the cast throws
                                // ClassCastException.
                                events.add((eventInternal as StoredItem).getRequestItem())
                            }
                            margin.send(UploadRequest.Builder().setItems(events).setExtras(dims.getRequestExtras()).read())
                        }
                        if (backendResponse.getStatus() === BackendResponse.Status.TRANSIENT_ERROR) {
                            // On a transient error, the batch and the wait gathered so far are
                            // handed back under the lock. A retry is rescheduled with attempt plus
                            // one, and run returns without the FlowableInternalHelper step.
                            p.runLocked(`Configuration$Builder$sampleRumSessions$1`.AudioAttributesCompatParcelizer(read, data, dims, maxNextRequestWaitMillis))
                            read.`MediaBrowserCompat$CustomActionResultReceiver`.reschedule(dims, i + 1, true)
                            return
                        }
                        p.runLocked(BatchCompletion.Task(read, data))
                        if (backendResponse.getStatus() === BackendResponse.Status.OK) {
                            // Only OK responses raise the wait; OK with 500 then OK with 2000
                            // leaves 2000.
                            maxNextRequestWaitMillis = Math.max(maxNextRequestWaitMillis, backendResponse.getNextRequestWaitMillis())
                        }
                    }
                    p.runLocked(FlowableInternalHelper(read, dims, maxNextRequestWaitMillis))
                } else {
                    p.runLocked(OfflineRetry.Task(read, dims, i))
                }
            } catch (e: SynchronizationException) {
                // Synchronization failures schedule the next attempt, while other exceptions
                // propagate after the finally block.
                read.`MediaBrowserCompat$CustomActionResultReceiver`.schedule(dims, i + 1)
            } finally {
                // onDone runs on every exit, including early returns and thrown exceptions.
                write.run()
            }
        }
    }

    companion object {
        /**
         * Creates a controller for [owner].
         */
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): StateRegistryController {
            return StateRegistryController(owner)
        }
    }
}
