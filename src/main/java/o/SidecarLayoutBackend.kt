package o

import android.app.Activity
import android.content.Context
import androidx.window.layout.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A sidecar-based implementation that reports layout info changes for any activity.
 *
 * @param host A sidecar implementation to talk to if available.
 */
class SidecarLayoutBackend(
    private var host: getHost?
) : LayoutInfoBackend {

    /**
     * A registered listener for updates.
     *
     * @param activity The visual [Activity] context whose layout info updates are wanted.
     * @param executor [Executor] to post updates on.
     * @param callback Callback to post updates to.
     */
    class Listener(
        val activity: Activity,
        val executor: Executor,
        val callback: findViewByAccessibilityIdTraversal<`access$getValidAppLaunchEventTypes$cp`.read>,
    ) {
        /**
         * Holds the last layout info sent to this listener; it stays null until the first update
         * and is replayed to later listeners of the same activity.
         */
        var value: `access$getValidAppLaunchEventTypes$cp`.read? = null
    }

    /**
     * [Listener]s interested in receiving layout info updates.
     */
    val listeners = CopyOnWriteArrayList<Listener>()

    init {
        // The callback is registered once, at construction. With no host, the only delivery is the
        // empty list from addListener.
        host?.AudioAttributesCompatParcelizer(Callback())
    }

    /**
     * A [getHost.write] implementation that stores the new layout info of an [Activity]
     * and posts it to every listener registered for that activity.
     */
    inner class Callback : getHost.write {

        override fun read(
            activity: Activity,
            value: `access$getValidAppLaunchEventTypes$cp`.read,
        ) {
            // CopyOnWriteArrayList lets this loop run without the lock; each pass sees a snapshot
            // taken when it starts.
            for (listener in listeners) {
                if (listener.activity == activity) {
                    listener.value = value
                    // Every listener is posted on its own executor, so delivery order across
                    // listeners is not fixed.
                    listener.executor.execute(`access$getValidBackgroundEventTypes$cp`.read(listener, value))
                }
            }
        }
    }

    /**
     * Adds a listener to be notified of updated layout info of this [Activity].
     *
     * @param executor The executor to post the callback on.
     * @param callback The callback to be invoked when the layout changes.
     */
    override fun addListener(
        activity: Activity,
        executor: Executor,
        callback: findViewByAccessibilityIdTraversal<`access$getValidAppLaunchEventTypes$cp`.read>
    ) {
        // This uses the same companion lock as get(), so registration cannot interleave with
        // instance creation.
        lock.withLock {
            val host = this.host ?: run {
                // Emit an empty list to let the consumer know about the current state.
                callback.AudioAttributesCompatParcelizer(`access$getValidAppLaunchEventTypes$cp`.read(emptyList()))
                return
            }
            // This is checked before adding; afterwards the new listener would always match and
            // the host would never be told about the activity.
            val hasListeners = listeners.any { it.activity == activity }
            val listener = Listener(activity, executor, callback)
            listeners.add(listener)
            if (hasListeners) {
                // The activity is already registered: replay its last known value to the new listener
                val lastValue = listeners.firstOrNull { it.activity == activity }?.value
                if (lastValue != null) {
                    listener.value = lastValue
                    listener.executor.execute(`access$getValidBackgroundEventTypes$cp`.read(listener, lastValue))
                }
            } else {
                // Register the visual [Activity] Context to start receiving updates from the backend
                host.IconCompatParcelizer(activity)
            }
        }
    }

    /**
     * Removes a listener to be notified of updated window layouts to this [Activity].
     *
     * @param callback The callback to be invoked when the layout changes.
     */
    override fun removeListener(callback: findViewByAccessibilityIdTraversal<`access$getValidAppLaunchEventTypes$cp`.read>) {
        synchronized(lock) {
            host?.let {
                val listenersToRemove = ArrayList<Listener>()
                for (listener in listeners) {
                    // Callbacks are compared by identity, so an equal but distinct callback is
                    // kept.
                    if (listener.callback === callback) {
                        listenersToRemove.add(listener)
                    }
                }
                // Listeners are removed before the host check, so removeHostActivity sees only the
                // listeners that remain.
                listeners.removeAll(listenersToRemove)
                for (listenerToRemove in listenersToRemove) {
                    removeHostActivity(listenerToRemove.activity)
                }
            }
        }
    }

    /**
     * Removes a visual [Activity] context from receiving further updates from the backend if there
     * are no relevant listeners.
     *
     * @param activity An [Activity] to remove from the host.
     */
    private fun removeHostActivity(activity: Activity) {
        // Check if there are any listeners left interested in the events.
        for (listener in listeners) {
            if (listener.activity == activity) {
                // There still are listeners interested in corresponding state - keep it around
                return
            }
        }
        // The host drops the activity only after its last listener is gone.
        host?.read(activity)
    }

    companion object {

        /**
         * Volatile lets the unlocked first check see a fully constructed instance.
         */
        @Volatile
        private var instance: SidecarLayoutBackend? = null
        private val lock = ReentrantLock()

        /**
         * Returns a lazily initialized in a thread-safe manner instance for this class.
         */
        @JvmStatic
        fun get(context: Context): SidecarLayoutBackend {
            if (instance == null) {
                lock.withLock {
                    // The second check under the lock makes sure two racing callers create only
                    // one instance.
                    if (instance == null) {
                        val sidecar = createHost(context)
                        instance = SidecarLayoutBackend(sidecar)
                    }
                }
            }
            return instance as SidecarLayoutBackend
        }

        /**
         * Constructs the [getHost] to interact with, based on the sidecar version available
         * on the device.
         *
         * @param context visual [Context] to use.
         * @return A host to provide the updates on.
         */
        private fun createHost(context: Context): getHost? {
            return try {
                val manager = SidecarCompat.IconCompatParcelizer()
                // A null manager throws here and is caught below, which gives null just like a
                // negative comparison.
                return if ( manager?.IconCompatParcelizer(getFragmentManager.write())!! >= 0) {
                    val sidecar = SidecarCompat(context)
                    // A sidecar that loads is still used only if read() returns true.
                    if (sidecar.read()) {
                        sidecar
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Throwable) {
                // The sidecar implementation could not be loaded.
                null
            }
        }
    }
}
