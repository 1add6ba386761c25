/*
 * Declares the traced event type and the writer's lifecycle; wildcards on write are suppressed, so
 * Java sees List<TraceEvent>.
 */
package o

/** One traced event handed to a TraceWriter. */
interface TraceEvent

/**
 * Writes traced events: [start] before the first batch, [incrementTraceCount] once per trace,
 * [write] with each batch, [close] at the end.
 */
interface TraceWriter {
    fun start()

    fun incrementTraceCount()

    fun write(list: List<@JvmSuppressWildcards TraceEvent>)

    fun close()
}
