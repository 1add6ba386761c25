/*
 * Lazily creates a single AppEventBus and returns that same instance on every call.
 */
package o

private val appEventBus by lazy { AppEventBus() }

/** The app's one event bus, under the name its callers reach it by on the locator. */
internal fun app.Injection.notificationEvents(): AppEventBus = appEventBus
