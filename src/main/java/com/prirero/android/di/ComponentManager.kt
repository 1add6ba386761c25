package com.prirero.android.di

import android.content.IntentFilter
import android.net.ConnectivityManager
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import core.AnalyticsTracker
import core.AppContextProvider
import core.AppSessionState
import core.AppStateStore
import core.AppVisibilityHandler
import core.ComponentManagerObserver
import core.ConnectionController
import core.ConnectivityReceiver
import core.ForegroundHook
import core.LifecycleNotifier
import o.LiveDataObserver
import o.PlayerStateObserver
import core.PreferenceStore
import core.Repository
import core.ServiceLocator
import o.ViewLifecycleOwner

class ComponentManager private constructor(
        private val executor: AppScriptsExecutor,
        private val mapper: AppStateStore,
        private val viewId: AppVisibilityHandler,
        private val logger: ConnectionController,
        private val contentUpdateManager: ContentUpdateManager
) : PlayerStateObserver {

    constructor(): this(
            executor = ServiceLocator.appScriptsExecutor(),
            mapper = ServiceLocator.appStateStore(),
            viewId = ServiceLocator.visibilityHandler(),
            logger = ServiceLocator.connectionController(),
            contentUpdateManager = ServiceLocator.contentUpdateManager())


    // region Members

    private val connectivityReceiver = ConnectivityReceiver(
            object : ConnectivityReceiver.Listener {

                // Keeps the last reported address in RenderValues under "ip_address" so it can be
                // read when rendering.
                override fun onIpAddress(ip: String) {
                    RenderValues.put("ip_address", ip)
                }

                // A lost connection triggers a reconnect attempt through the same controller used
                // on start.
                override fun onDisconnected() {
                    ConnectionController.reconnect(logger)
                }
            })

    // endregion

    // region Observers

    companion object {

        @JvmStatic
        fun showAppScripts(manager: ComponentManager) {
            manager.executor.executeOnShowAppScripts()
        }
    }

    // endregion

    // region LiveData Observers

    private val networkObserver: LiveDataObserver<Boolean> = ComponentManagerObserver(this)

    // endregion

    // region PlayerStateObserver members

    override fun onStart(owner: ViewLifecycleOwner) {

        // register a receiver to observe the network changes
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered here and unregistered in onStop, so each stop must follow a start; a second
        // onStart without onStop would register the same receiver twice.
        AppContextProvider.Companion.getContext().registerReceiver(connectivityReceiver, intentFilter)

        contentUpdateManager.start(false)

        AppVisibilityHandler.onAppForeground(viewId)

        // start tracking usage
        trackUsage()

        // observeForever has no lifecycle owner, so this observer stays attached until onStop
        // removes it explicitly.
        mapper.updates.observeForever(networkObserver)

        ForegroundHook.run()

        // Reconnect runs last in onStart, after the receiver, content updates and observers are in
        // place.
        ConnectionController.reconnect(logger)
    }

    override fun onCreate(owner: ViewLifecycleOwner) {
    }

    override fun onResume(owner: ViewLifecycleOwner) {
        LifecycleNotifier.lazyInstance().value.notifyChanged()
    }

    override fun onPause(owner: ViewLifecycleOwner) {
        LifecycleNotifier.lazyInstance().value.notifyChanged()
    }

    override fun onStop(owner: ViewLifecycleOwner) {

        // stop tracking network state
        AppContextProvider.Companion.getContext().unregisterReceiver(connectivityReceiver)

        contentUpdateManager.stop()

        mapper.updates.removeObserver(networkObserver)

        // Throws IllegalStateException with this message if the repository was never set up,
        // stopping the rest of onStop.
        checkNotNull(Repository.getInstance()) {
            "You have to setup the repository before accessing it using setup(context) method."
        }.onBackground()

        viewId.onAppBackground()

        // Leaving the foreground drops the stored lock time and marks the session inactive.
        AppSessionState.Companion.getInstance().let {
            // clear lock time
            PreferenceStore.remove("appLockTime")
            it.active = false
        }

        // Usage is tracked once more before pending events are cleared and the tracker is flushed.
        trackUsage()
        AnalyticsTracker.getInstance().let {
            it.events.clear()
            it.pending = null
        }

        // The disconnect comes after the background state is recorded, and the flush after the
        // disconnect.
        logger.disconnect("going in background!")

        AnalyticsTracker.getInstance().flush()
    }

    override fun onDestroy(owner: ViewLifecycleOwner) {
    }

    // endregion

    // region Private Methods

    private fun trackUsage() {
        // Nothing is tracked while the store has no value.
        mapper.value?.also {
            val analytics = AnalyticsTracker.getInstance()
            val event: TimedEvent = UsageEvent()
            if (AnalyticsTracker.shouldTrack(event)) {
                analytics.track(event)
            }
        }
    }

    // endregion

}
