/*
 * Connects a WindowLayoutComponent to per-Activity layout listeners. Each Activity gets one
 * ActivityLayoutListener registered with the component. That consumer maps every WindowLayoutInfo
 * it receives, caches the result and passes it to all listeners attached for that Activity. Two
 * maps, guarded by globalLock, link each activity to its consumer and each listener back to its
 * activity. Register and unregister keep the two maps in step.
 */
package o

import android.app.Activity

import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo

import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer

import kotlin.concurrent.withLock

class ExtensionWindowBackend(
    private val component: WindowLayoutComponent,
) : LayoutBackend {
    /**
     * Guards both maps. In register and unregister it is always taken before a consumer's
     * listenerLock, never after it.
     */
    private val globalLock: Lock = ReentrantLock()
    private val activityListeners: MutableMap<Activity, ActivityLayoutListener> = LinkedHashMap()
    /**
     * Reverse index, so unregistering needs only the listener. A listener maps to one activity,
     * and registering it again overwrites that entry.
     */
    private val listenerActivities: MutableMap<LayoutListener<LayoutModels.WindowLayoutState>, Activity> = LinkedHashMap()

    override fun unregisterLayoutListener(
        layoutListener: LayoutListener<LayoutModels.WindowLayoutState>,
    ) {
        globalLock.withLock {
            // An unknown listener, or one whose activity has no consumer, is silently ignored.
            val activity = listenerActivities[layoutListener]
            if (activity == null) {
                return@withLock
            }
            val activityLayoutListener = activityListeners[activity]
            if (activityLayoutListener == null) {
                return@withLock
            }
            activityLayoutListener.listenerLock.withLock {
                activityLayoutListener.listeners.remove(layoutListener)
            }
            listenerActivities.remove(layoutListener)
            // Once the last listener leaves, the consumer is detached from the component and
            // dropped, so a later registration starts a fresh one with no cached layout.
            if (activityLayoutListener.listeners.isEmpty()) {
                component.removeWindowLayoutInfoListener(activityLayoutListener)
                activityListeners.remove(activity)
            }
        }
    }

    override fun registerLayoutListener(
        activity: Activity,
        executor: Executor,
        layoutListener: LayoutListener<LayoutModels.WindowLayoutState>,
    ) {
        globalLock.withLock {
            var needUpdate = false
            // The first listener for an activity creates the consumer and is added before the
            // consumer is handed to the component. Later listeners take the else branch and are
            // added below, getting the cached layout at once if one exists.
            var activityLayoutListener = activityListeners[activity]
            if (activityLayoutListener == null) {
                activityLayoutListener = ActivityLayoutListener(activity)
                activityListeners[activity] = activityLayoutListener
                listenerActivities[layoutListener] = activity
                activityLayoutListener.addListener(layoutListener)
                component.addWindowLayoutInfoListener(
                    activity,
                    activityLayoutListener
                )
            } else {
                needUpdate = true
            }
            if (!needUpdate) {
                return@withLock
            }
            activityLayoutListener.addListener(layoutListener)
            listenerActivities[layoutListener] = activity
        }
    }

    internal class ActivityLayoutListener(
        private val activity: Activity,
    ) : Consumer<WindowLayoutInfo> {
        /**
         * Most recent mapped layout; stays null until the component first calls accept.
         */
        private var lastKnownLayout: LayoutModels.WindowLayoutState? = null
        val listenerLock: Lock = ReentrantLock()
        val listeners: MutableSet<LayoutListener<LayoutModels.WindowLayoutState>> = mutableSetOf()

        fun addListener(
            layoutListener: LayoutListener<LayoutModels.WindowLayoutState>,
        ) {
            listenerLock.withLock {
                // A late listener gets the last known layout right away
                val layoutInfo = lastKnownLayout
                if (layoutInfo != null) {
                    layoutListener.accept(layoutInfo)
                }
                // Since this is a set, adding the same listener twice keeps one entry, yet that
                // listener is handed the cached layout each time.
                listeners.add(layoutListener)
            }
        }

        /**
         * Called by the component on each layout change. The cache update and delivery to the
         * current listener set happen under one lock, and listeners run on the caller's thread.
         */
        override fun accept(layoutInfo: WindowLayoutInfo) {
            listenerLock.withLock {
                val layout = LayoutInfoMapper.mapLayoutInfo(activity, layoutInfo)
                lastKnownLayout = layout
                listeners.forEach { listener ->
                    listener.accept(layout)
                }
            }
        }
    }
}
