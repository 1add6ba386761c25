// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.utils;

import android.util.Log;

public final class PdfLog {
    private PdfLog() {
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void w(String tag, Throwable error, String message, Object... args) {
        Log.w(tag, format(message, args), error);
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void e(String tag, Throwable error, String message, Object... args) {
        Log.e(tag, format(message, args), error);
    }
}
