// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

/** Argument and state checks. */
public final class ik {
    private ik() {
    }

    public static void a(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' may not be null.");
        }
    }

    public static void a(Object value, String name, String message) {
        if (value == null) {
            throw new NullPointerException(message != null ? message : "Argument '" + name + "' may not be null.");
        }
    }

    public static void b(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
