/*
 * Implements TraceWriter with empty methods, so trace events passed to write are dropped; toString
 * returns fixed text.
 */
package o;

import java.util.List;

public final class LoggingWriter implements TraceWriter {
    @Override // o.TraceWriter
    public final void start() {
    }

    @Override // o.TraceWriter
    public final void incrementTraceCount() {
    }

    @Override // o.TraceWriter
    public final void write(List<TraceEvent> list) {
    }

    @Override // o.TraceWriter
    public final void close() {
    }

    @Override
    public final String toString() {
        return "LoggingWriter { }";
    }
}
