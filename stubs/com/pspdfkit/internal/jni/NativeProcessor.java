// Stand-in for PSPDFKit's native processor (com.pspdfkit.internal.jni, not on Maven Central): the native core is not present, so every run ends in failure.
package com.pspdfkit.internal.jni;

import com.pspdfkit.internal.fi;

/** Writes a new document from a processor configuration. Without PSPDFKit's native core no document is written. */
public final class NativeProcessor {
    private static final String NO_CORE = "PSPDFKit's native processor is not present";

    private NativeProcessor() {
    }

    /**
     * Tells the delegate of the failure before returning, on the calling thread; outputPath stays
     * unwritten.
     */
    public static void asyncGenerateToFile(NativeProcessorConfiguration configuration, NativeProcessorDelegate delegate, NativeDocumentSaveOptions options, String outputPath) {
        delegate.completion(false, NO_CORE);
    }

    public static void asyncGenerateToDataSink(NativeProcessorConfiguration configuration, NativeProcessorDelegate delegate, NativeDocumentSaveOptions options, fi dataSink) {
        delegate.completion(false, NO_CORE);
    }
}
