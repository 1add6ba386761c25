// Stand-in for PSPDFKit's native document security options (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

/** The passwords and permissions a saved document gets; the callers only pass them along. */
public class NativeDocumentSecurityOptions {
}
