/*
 * Contract for comparing two uploaders, applying span events from two wrappers with a code, a
 * count, and leading and trailing characters.
 */
package o;

public interface SpanMetrics {

    int compareTraces(TracesOkHttpUploaderV2 first, TracesOkHttpUploaderV2 second);

    void applySpanEvents(SpanEventMapperWrapper currentSpanID,
        SpanEventMapperWrapper spanKind,
        int statusCode);

    int count();

    char getLeadingChar();

    char getTrailingChar();
}
