package o

import android.text.TextUtils
import android.view.View
import kotlinx.coroutines.withContext

class AgendaLoadTask8c (
    private val prefix: String,
    private val eventId: String,
    private val suffix: String,
    private val repository: AgendaRepository,
    private val flag: Boolean,
    private val params: Map<*, *>,
) {
    /**
     * Builds the request string from prefix, eventId and suffix, then maps it with flag and params
     * on the event API client's dispatcher.
     */
    suspend operator fun invoke(): Any? {
        // The string comes from a method looked up by reflection
        val agendaString = try {
            (FileLockExtKt.loadClass(
                TextUtils.getTrimmedLength("").toChar(),
                31 - TextUtils.indexOf("", '0'),
                View.getDefaultSize(0, 0)
            ) as Class<*>)
                .getMethod("write", String::class.java, String::class.java, String::class.java)
                .invoke(null, prefix, eventId, suffix) as String
        } catch (e: Throwable) {
            // Rethrows the cause so reflection's wrapper exception does not hide the real error.
            throw e.cause ?: e
        }

        val eventApiClient = repository.eventApiClient()
        // Switches to eventApiClient.dispatcher only for the mapping step.
        return withContext(eventApiClient.dispatcher, EventApiClient21(null, eventApiClient, flag, agendaString, params))
    }
}
