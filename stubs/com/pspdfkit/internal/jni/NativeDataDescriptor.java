// Stand-in for PSPDFKit's native data descriptor (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

/** Where a document's data comes from: a file path. */
public class NativeDataDescriptor {
    private final String filePath;

    public NativeDataDescriptor(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
