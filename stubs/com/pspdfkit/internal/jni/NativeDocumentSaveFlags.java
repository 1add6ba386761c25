// Stand-in for PSPDFKit's native document save flags (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

/** Flags of a document save; the callers pass none. */
public enum NativeDocumentSaveFlags {
}
