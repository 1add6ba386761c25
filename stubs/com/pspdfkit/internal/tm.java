// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import o.BaseAnnotation;

/** Annotation measures. */
public final class tm {
    private tm() {
    }

    /** The annotation's border width (property 13), 1 when unset. */
    public static float a(BaseAnnotation annotation) {
        Object width = annotation.properties.c(13);
        return width instanceof Number ? ((Number) width).floatValue() : 1f;
    }
}
