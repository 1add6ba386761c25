package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import kotlinx.coroutines.withContext

class AgendaLoadTask8b (
    private val prefix: String,
    private val eventId: String,
    private val repository: AgendaRepository,
    private val params: Map<*, *>
) {
    /**
     * Builds the request string from prefix and eventId (passed twice) and runs the mapping step
     * on the event API client's dispatcher.
     */
    suspend operator fun invoke(): Any? {
        // The string comes from a method looked up by reflection
        val agendaString = try {
            val c = Drawable.resolveOpacity(0, 0).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            (FileLockExtKt.loadClass(
                c,
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 31,
                Color.green(0)
            ) as Class<*>)
                .getMethod("write", String::class.java, String::class.java, String::class.java)
                .invoke(null, prefix, eventId, eventId) as String
        } catch (e: Throwable) {
            // Unwraps InvocationTargetException so callers see the invoked method's own exception.
            throw e.cause ?: e
        }

        val eventApiClient = repository.eventApiClient()
        // Only the mapping runs on eventApiClient.dispatcher; the reflective call above runs on
        // the caller's context.
        return withContext(eventApiClient.dispatcher, EventApiClient20(null, eventApiClient, agendaString, params))
    }
}
