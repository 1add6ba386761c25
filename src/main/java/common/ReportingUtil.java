/*
 * Adds a short static e that forwards the tag and message to logError.
 */
package common;

/** Another name callers use for {@link common.ErrorLogger}; {@code e} logs an error under a tag. */
public class ReportingUtil extends common.ErrorLogger {
    public static void e(String tag, String message) { logError(tag, message); }
}
