// Stand-in for PSPDFKit's native document save options (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

import java.util.EnumSet;

/** The security options and flags of a document save. */
public class NativeDocumentSaveOptions {
    private final NativeDocumentSecurityOptions securityOptions;
    private final EnumSet<NativeDocumentSaveFlags> flags;

    public NativeDocumentSaveOptions(NativeDocumentSecurityOptions securityOptions, EnumSet<NativeDocumentSaveFlags> flags) {
        this.securityOptions = securityOptions;
        this.flags = flags;
    }

    public EnumSet<NativeDocumentSaveFlags> getFlags() {
        return flags;
    }
}
