/*
 * Maps many logging method names onto a handful of android.util.Log calls. Error, report and
 * exception names log at error level, and warn names at warning level. Log, debug and message
 * names log at debug level without a throwable, and info and verbose at their own levels. Calls
 * without a tag use the shared default tag.
 */
package common;

import android.util.Log;

/**
 * App-wide logging and error reporting: writes to logcat under a tag. The other logger names
 * (AppLog, ErrorLog, ErrorReporter, DebugLog, AppLogger, Logger) extend or alias this class.
 */
public class ErrorLogger {
    private static final String TAG = "PrireRo";

    /**
     * String.valueOf turns a null message into the text null.
     */
    private static String text(Object message) {
        return String.valueOf(message);
    }

    /**
     * The throwable's toString becomes the message, and its stack trace is attached.
     */
    public static void log(Throwable t) { Log.e(TAG, text(t), t); }
    public static void log(Throwable t, String message) { Log.e(TAG, message, t); }
    /**
     * Messages without a throwable log at debug level, while the overloads that take a throwable
     * log at error level.
     */
    public static void log(String message) { Log.d(TAG, text(message)); }
    public static void log(String message, Throwable t) { Log.e(TAG, message, t); }
    /**
     * A call with two strings is read as tag then message, not as message then format argument.
     */
    public static void log(String tag, String message) { Log.d(tag, text(message)); }
    public static void log(String tag, String message, Throwable t) { Log.e(tag, message, t); }
    /**
     * The message is formatted only when there are arguments: "100%" with none is logged as
     * written, while "%d items" with 3 gives "3 items".
     */
    public static void log(String message, Object[] args) { Log.d(TAG, args.length == 0 ? message : String.format(message, args)); }

    public static void logError(Throwable t) { log(t); }
    public static void logError(Throwable t, String message) { log(t, message); }
    /**
     * Unlike log(String), logError(String) logs at error level.
     */
    public static void logError(String message) { Log.e(TAG, text(message)); }
    public static void logError(String tag, String message) { Log.e(tag, text(message)); }
    public static void logError(String tag, String message, Throwable t) { log(tag, message, t); }

    public static void logException(Throwable t) { log(t); }
    public static void logException(Throwable t, String message) { log(t, message); }
    public static void logException(String tag, String message, Throwable t) { log(tag, message, t); }

    public static void logMessage(String message) { log(message); }
    public static void logMessage(String tag, String message) { log(tag, message); }
    /**
     * The varargs arrive as the array of the formatting log overload.
     */
    public static void logFormatted(String format, Object... args) { log(format, args); }

    public static void logWarning(String message) { Log.w(TAG, text(message)); }
    public static void logWarning(String tag, String message) { Log.w(tag, text(message)); }
    public static void logWarning(String tag, String message, Throwable t) { Log.w(tag, message, t); }

    public static void report(Throwable t) { log(t); }
    public static void report(Throwable t, String message) { log(t, message); }
    public static void report(String tag, String message) { logError(tag, message); }
    public static void reportError(Throwable t) { log(t); }
    public static void reportError(Throwable t, String message) { log(t, message); }
    public static void reportError(String tag, String message, Throwable t) { log(tag, message, t); }
    public static void reportException(Throwable t) { log(t); }
    public static void reportException(String message, Throwable t) { log(message, t); }
    public static void reportWithMessage(Throwable t, String message) { log(t, message); }
    public static void reportMessage(String message, Throwable t) { log(message, t); }
    public static void reportFailure(String tag, String message) { logError(tag, message); }
    /**
     * The HTTP code only becomes part of the message text, after the word HTTP.
     */
    public static void reportHttpError(Throwable t, String httpCode) { log(t, "HTTP " + httpCode); }
    public static void write(String tag, String message) { logError(tag, message); }

    public static void error(Throwable t) { log(t); }
    public static void error(Throwable t, String message) { log(t, message); }
    public static void error(String message) { logError(message); }
    public static void error(String message, Throwable t) { log(message, t); }
    public static void error(String tag, String message) { logError(tag, message); }
    public static void error(String tag, String message, Throwable t) { log(tag, message, t); }
    public static void e(Throwable t, String message) { log(t, message); }
    public static void exception(Throwable t) { log(t); }
    public static void exception(String message, Throwable t) { log(message, t); }

    public static void warn(String message) { logWarning(message); }
    public static void warn(String tag, String message) { logWarning(tag, message); }
    public static void warning(String message) { logWarning(message); }
    /**
     * Logs at warning level under the default tag, with the throwable's stack trace.
     */
    public static void warnException(Throwable t, String message) { Log.w(TAG, message, t); }

    public static void debug(String message) { log(message); }
    public static void debug(String tag, String message) { log(tag, message); }
    public static void d(String message) { log(message); }
    public static void info(String message) { Log.i(TAG, text(message)); }
    public static void verbose(String message) { Log.v(TAG, text(message)); }
}
