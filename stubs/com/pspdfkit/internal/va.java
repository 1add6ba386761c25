// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

/** String building for toString(). */
public final class va {
    private va() {
    }

    public static StringBuilder a(StringBuilder builder, String value, char end, String next) {
        return builder.append(value).append(end).append(next);
    }
}
