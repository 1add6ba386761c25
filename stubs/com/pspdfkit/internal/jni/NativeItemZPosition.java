// Stand-in for PSPDFKit's native z-position of merged content (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

/** Whether merged content goes over or under the page's content. */
public enum NativeItemZPosition {
    FOREGROUND, BACKGROUND
}
