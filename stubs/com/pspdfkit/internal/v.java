// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

/** String building for toString(). */
public final class v {
    private v() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
