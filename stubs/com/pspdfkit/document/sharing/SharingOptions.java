// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package com.pspdfkit.document.sharing;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.processor.PdfProcessorTask;

import java.util.ArrayList;
import java.util.List;

/** How a document is processed before it is shared or printed: what happens to annotations, which pages. */
public class SharingOptions {
    public final PdfProcessorTask.AnnotationProcessingMode annotationProcessingMode;
    public final List<Range> pageRanges;

    public SharingOptions(SharingOptions other) {
        this(other.annotationProcessingMode, other.pageRanges);
    }

    public SharingOptions(PdfProcessorTask.AnnotationProcessingMode mode, List<Range> pageRanges) {
        this.annotationProcessingMode = mode;
        this.pageRanges = pageRanges == null ? new ArrayList<>() : new ArrayList<>(pageRanges);
    }
}
