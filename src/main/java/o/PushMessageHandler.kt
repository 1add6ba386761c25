/*
 * Generic over the notification data type, so each subclass keeps its content typed.
 */
package o

import com.prirero.android.services.gcm.content.NotificationContent
import kotlin.coroutines.CoroutineContext

/**
 * Base of the push handlers that work on the typed content of a push ([content]) and look up its
 * event through the API client ([eventMapper]); their coroutines run on [scope] with [context],
 * which reports uncaught errors.
 */
abstract class PushMessageHandler<D : NotificationContent.NotificationData> protected constructor(
    @JvmField val content: NotificationContent<D>
) : ContentNotificationHandler<D>(content) {

    /**
     * Exposes exceptionHandler as the handlers' coroutine context.
     */
    val context: CoroutineContext get() = exceptionHandler

    /**
     * Looked up from the locator on every access, not cached.
     */
    val eventMapper: EventApiClient get() = ServiceLocator.getEventApiClient()
}
