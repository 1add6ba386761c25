// Stand-in for PSPDFKit's native processor delegate (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

/** Told when a processor run ends. */
public interface NativeProcessorDelegate {
    void completion(boolean success, String errorMessage);
}
