/*
 * Ties app-wide services to the start and stop of whatever lifecycle this observer is added to.
 * onStart registers a connectivity receiver, starts content updates, marks the app as in the
 * foreground and records usage. It also subscribes to the event client's boolean LiveData, starts
 * the session and connects the websocket. onStop undoes these in roughly the same order, then
 * clears the analytics state and flushes it. Because the receiver and the forever-observer are
 * added in onStart and removed in onStop, the two calls must alternate.
 */
package com.prirero.android.di

import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import app.context
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import o.AnalyticsTracker
import core.AppContextProvider
import core.AppSessionState
import o.EventApiClient
import core.AppVisibilityHandler
import o.AppWebSocketManager
import o.ConnectivityChangedReceiver
import androidx.lifecycle.Observer
import o.PlaybackRepository
import o.Timestamps
import core.ServiceLocator
import androidx.lifecycle.LifecycleOwner

class ComponentManager private constructor(
        private val executor: AppScriptsExecutor,
        private val eventApiClient: EventApiClient,
        private val viewId: AppVisibilityHandler,
        private val logger: AppWebSocketManager,
        private val contentUpdateManager: ContentUpdateManager
) : DefaultLifecycleObserver {

    /**
     * Builds the real dependencies from ServiceLocator, with a fresh AppVisibilityHandler for each
     * instance; the private constructor lets them be passed in directly.
     */
    constructor(): this(
            executor = ServiceLocator.appScriptsExecutor(),
            eventApiClient = ServiceLocator.getEventApiClient(),
            viewId = AppVisibilityHandler(),
            logger = ServiceLocator.getKeyResolver(),
            contentUpdateManager = ServiceLocator.contentUpdateManager())


    // region Members

    private val connectivityReceiver = ConnectivityChangedReceiver(
            object : ConnectivityChangedReceiver.KeepAliveListener() {

                // The reported address is stored as the global render value "ip_address".
                override fun onSessionChanged(ip: String) {
                    RenderValues.putGlobal("ip_address", ip)
                }

                // A regained connection (or a new address) reconnects the websocket, as onStart
                // does.
                override fun onConnectionRestored() {
                    logger.connect(null, false)
                }
            })

    // endregion

    // region Observers

    companion object {

        // Called from networkObserver on every emission, whatever the Boolean value; @JvmStatic
        // lets Java call it on the class.
        @JvmStatic
        fun showAppScripts(manager: ComponentManager) {
            manager.executor.executeOnShowAppScripts()
        }
    }

    // endregion

    // region LiveData Observers

    private val networkObserver: Observer<Boolean> = Observer { showAppScripts(this) }

    // endregion

    // region DefaultLifecycleObserver members

    override fun onStart(owner: LifecycleOwner) {

        // register a receiver to observe the network changes
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Must be balanced by unregisterReceiver in onStop; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        AppContextProvider.context.registerReceiver(connectivityReceiver, intentFilter)

        contentUpdateManager.start(false)

        // Passes this instance's handler to the static foreground call, while onStop calls
        // onAppBackground on the same handler.
        AppVisibilityHandler.onAppForeground(viewId)

        // start tracking usage
        trackUsage()

        // observeForever ignores lifecycle state, so onStop must remove the observer. If the
        // LiveData already holds a value, showAppScripts runs right away.
        eventApiClient.boolLiveData.observeForever(networkObserver)

        AppSessionState.getInstance().start()

        logger.connect(null, false)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        // The safe calls make this a no-op when the repository has not been set up.
        PlaybackRepository.getInstance()?.playbackState?.notifyChanged()
    }

    override fun onPause(owner: LifecycleOwner) {
        PlaybackRepository.getInstance()?.playbackState?.notifyChanged()
    }

    override fun onStop(owner: LifecycleOwner) {

        // stop tracking network state
        AppContextProvider.context.unregisterReceiver(connectivityReceiver)

        contentUpdateManager.stop()

        eventApiClient.boolLiveData.removeObserver(networkObserver)

        // Unlike onResume and onPause, this throws IllegalStateException when the repository is
        // missing.
        checkNotNull(PlaybackRepository.getInstance()) {
            "You have to setup the repository before accessing it using setup(context) method."
        }.onBackground()

        viewId.onAppBackground()

        // Leaving the foreground drops the stored lock time and marks the session inactive.
        AppSessionState.Companion.getInstance().let {
            // clear lock time
            Timestamps.remove("appLockTime")
            it.active = false
        }

        // Usage is tracked before the timed events and pending event are cleared, so that clearing
        // does not affect this event.
        trackUsage()
        AnalyticsTracker.getInstance().let {
            it.timedEvents.clear()
            it.pendingEvent = null
        }

        logger.closeSocket("going in background!")

        // Flushed last, after the usage event and the socket close, so the queued analytics go out
        // before backgrounding.
        AnalyticsTracker.getInstance().flush()
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    // endregion

    // region Private Methods

    private fun trackUsage() {
        // Tracks only when the event client reports an event. A new UsageEvent is built each call
        // and dropped if validation fails.
        eventApiClient.takeIf { it.hasEvent() }?.also {
            val analytics = AnalyticsTracker.getInstance()
            val event: TimedEvent = UsageEvent()
            if (AnalyticsTracker.validate(event)) {
                analytics.track(event)
            }
        }
    }

    // endregion

}
