// Stand-in for PSPDFKit's native form field flags (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

public enum NativeFormFlags {
    READ_ONLY, REQUIRED, NO_EXPORT
}
