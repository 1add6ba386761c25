/*
 * Gives the notification scheduler its services from the service locator, and the toggle that
 * decides whether it schedules local notifications itself.
 */
package app

import com.prirero.android.appscripts.AppScriptsExecutor
import o.FeatureConfig
import o.EventApiClient

/** The service locator under the name the notification scheduler reaches it by. */
typealias AppDependencies = Injection

/**
 * Returns the client that getEventApiClient gives.
 */
fun Injection.provideEventSession(): EventApiClient = getEventApiClient()

fun Injection.provideAppScriptsExecutor(): AppScriptsExecutor = getAppScriptsExecutor()

/**
 * Whether the app schedules the event's local notifications itself: only for events whose
 * notifications module is older than 1.1.0 (newer ones deliver them as pushes).
 */
private val localNotificationsToggle = lazy { FeatureToggle { FeatureConfig.current.isNotificationsBeforeVersion() } }

/**
 * Every call returns the same Lazy, so the toggle is built once per process, on the first read of
 * its value.
 */
val Injection.featureToggle: Lazy<FeatureToggle> get() = localNotificationsToggle

/**
 * Java callers see this function as hasEventInitialized.
 */
@JvmName("hasEventInitialized")
fun EventApiClient.isEventInitialized(): Boolean = hasEvent()
