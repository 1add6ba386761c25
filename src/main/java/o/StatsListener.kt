/*
 * Resets the visitor when a run starts, and resets then flushes it for each accepted event.
 */
package o

class StatsListener : VitalVisitor.Listener {
    override fun onStart(reader: VitalVisitor) {
        reader.reset()
    }

    override fun onEvent(reader: VitalVisitor, event: VitalTarget) {
        if (reader.accepts(event)) {
            reader.reset()
            reader.flush()
        }
    }
}
