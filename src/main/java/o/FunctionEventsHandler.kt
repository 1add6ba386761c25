/*
 * Takes the "events" field of a push bundle as a JSON list of entries, or as a single entry when
 * it won't parse. Each entry is rendered through TemplateRenderer and sent on the local
 * broadcaster as a function-execution intent, with the rendered text in "target".
 */
package o

import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues

class FunctionEventsHandler(private val bundle: android.os.Bundle) : NotificationHandler() {

    init {
        NotificationHelper.getInstance()
    }

    override fun handle() {
        val objectMapper = ObjectMapperFactory.create()
        // A missing "events" value leaves the list empty, so nothing gets broadcast.
        val events = bundle.getString("events")
        val eventList = ArrayList<String>()
        events?.let {
            try {
                // Input such as ["a","b"] yields two entries. Text that is not a JSON list throws
                // and is kept whole as one entry.
                eventList.addAll(objectMapper.readValue(events, List::class.java) as List<String>)
            } catch (e: Exception) {
                eventList.add(events)
            }
        }
        eventList.forEach {
            val renderValues = RenderValues()
            // The try sits inside the loop, so a failure affects only its own entry; each entry
            // also gets a fresh RenderValues.
            try {
                val intent = android.content.Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                intent.putExtra("target", shared.TemplateRenderer.render(it, renderValues))
                ServiceLocator.localBroadcaster().sendBroadcast(intent)
            } catch (e: Exception) {
                // events that cannot be rendered or sent are skipped
            }
        }

        bundle.getString("notification")
        try {
            val values = objectMapper.readValue(bundle.getString("payload"), Map::class.java)

            values["flushrepl"]
            values["type"]

            values["eid"]

            values["pid"]

        } catch (e: Exception) {
            // payload is missing or cannot be parsed
        }
    }
}
