/*
 * Builds a ConnectivityMonitor from the platform connectivity service plus the event repository,
 * log attributes API, broadcast manager and scope held by AppModule.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import kotlin.jvm.functions.Function0

object ConnectivityMonitorProvider : Function0<ConnectivityMonitor> {
    override operator fun invoke(): ConnectivityMonitor {
        // The !! throws a NullPointerException if the service lookup returns null, so failure
        // happens here.
        val connectivityManager = ApplicationHolder.app().getSystemService(Context.CONNECTIVITY_SERVICE)!! as ConnectivityManager
        return ConnectivityMonitor(
            connectivityManager,
            AppModule.eventRepository,
            AppModule.logAttributesApi,
            AppModule.broadcastManager,
            AppModule.scope
        )
    }
}
