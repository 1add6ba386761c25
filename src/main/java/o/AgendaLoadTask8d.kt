package o

import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import kotlinx.coroutines.withContext

class AgendaLoadTask8d (
    private val prefix: String,
    private val eventId: String,
    private val repository: AgendaRepository,
    private val params: Map<*, *>,
) {
    /**
     * Builds the request string from prefix and eventId through a two-argument method, then maps
     * it with params on the event API client's dispatcher.
     */
    suspend operator fun invoke(): Any? {
        // The string comes from a method looked up by reflection
        val agendaString = try {
            val c = View.resolveSize(0, 0).toChar()
            // Only the sign of this value affects the second loadClass argument, shifting 33 by
            // -1, 0 or 1.
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            (FileLockExtKt.loadClass(
                c,
                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 33,
                TextUtils.getCapsMode("", 0, 0)
            ) as Class<*>)
                .getMethod("IconCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, prefix, eventId) as String
        } catch (e: Throwable) {
            // Unwraps InvocationTargetException so the invoked method's own exception reaches the
            // caller.
            throw e.cause ?: e
        }

        val eventApiClient = repository.eventApiClient()
        // The mapping runs on eventApiClient.dispatcher, not the caller's context.
        return withContext(eventApiClient.dispatcher, EventApiClient19(null, eventApiClient, agendaString, params))
    }
}
