/*
 * Holds a static log level that is chosen once when the class loads and forwards only wtf calls to
 * android Log; the other static methods take no arguments and do nothing.
 */
package o;

import android.util.Log;

/**
 * Wrapper for Log whose output depends on the configured log level.
 */
public final class LogWrapper {

    /**
     * Read once at class initialization; no shown code changes it later.
     */
    private static int logLevel = PixelOpacity.verboseLogging ? Log.VERBOSE : Log.WARN;

    public static void verbose() {}

    public static void debug() {}

    public static void info() {}

    public static void warn() {}

    public static void error() {}

    public static void flush() {}

    public static void trace() {}

    public static void dump() {}

    public static void reset() {}

    public static void close() {}

    /**
     * Log.ASSERT is the highest level, so with either VERBOSE or WARN this check passes.
     */
    public static void wtf(String tag, String message) {if (logLevel <= Log.ASSERT) {Log.wtf(tag, message);}}

    public static void wtf(String tag, String message, Throwable tr) {if (logLevel <= Log.ASSERT) {Log.wtf(tag, message, tr);}}


}
