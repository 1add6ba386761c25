package app;

/**
 * Transforms the elements of a stack trace.
 */
public interface StackTraceFilter {
    /**
     * @param stacktrace the raw stacktrace.
     * @return the transformed stacktrace.
     */
    StackTraceElement[] filter(StackTraceElement[] stacktrace);
}
