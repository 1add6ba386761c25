// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import o.PdfDocument;

/** A set of changes to write into a new copy of a document. */
public class PdfProcessorTask {
    /** What happens to the annotations in the copy. */
    public enum AnnotationProcessingMode {
        KEEP, FLATTEN, DELETE, PRINT
    }

    /** One change, applied to the configuration. */
    public interface read {
        NativeProcessorConfiguration RemoteActionCompatParcelizer(NativeProcessorConfiguration configuration);
    }

    /** The source document. */
    public final PdfDocument IconCompatParcelizer;

    private PdfProcessorTask(PdfDocument document) {
        IconCompatParcelizer = document;
    }

    public static PdfProcessorTask fromDocument(PdfDocument document) {
        return new PdfProcessorTask(document);
    }

    /** The configuration of the source document, before any change. */
    public NativeProcessorConfiguration read() {
        return new NativeProcessorConfiguration(IconCompatParcelizer.getPageCount());
    }

    /** Checks that a page index lies in the document the configuration is for. */
    public static void IconCompatParcelizer(NativeProcessorConfiguration configuration, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= configuration.getPageCount()) {
            throw new IllegalArgumentException("Invalid page index " + pageIndex + " of " + configuration.getPageCount());
        }
    }
}
