/*
 * Base class for push notification handlers. The no-argument constructor pulls the session manager
 * and application coroutine scope from ServiceLocator, and every handler gets its own reporting
 * exception handler. Subclasses implement handle.
 */
package o

import common.ErrorLogger as ErrorReporter
import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

abstract class NotificationHandler private constructor(@JvmField val sessionManager: SessionManager, val scope: CoroutineScope) {

    constructor() : this(ServiceLocator.sessionManager(), ServiceLocator.applicationScope)

    val exceptionHandler: CoroutineExceptionHandler = ReportingExceptionHandler(CoroutineExceptionHandler.Key)

    companion object {
        // Only IOException is caught: it is reported and replaced by UndefinedNotificationContent.
        // Any other exception reaches the caller.
        fun parseContent(json: String): NotificationContent<*> {
            return try {
                ObjectMapperFactory.create().readValue(json, NotificationContent::class.java)
            } catch (e: IOException) {
                ErrorReporter.reportError(e, "Unable to read json data.")
                UndefinedNotificationContent()
            }
        }
    }

    abstract fun handle()
}
