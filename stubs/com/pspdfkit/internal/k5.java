// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package com.pspdfkit.internal;

/** Colours as the annotation property table stores them. */
public final class k5 {
    private k5() {
    }

    /** An ARGB colour as a property value. */
    public static Object d(int argb) {
        return argb;
    }
}
