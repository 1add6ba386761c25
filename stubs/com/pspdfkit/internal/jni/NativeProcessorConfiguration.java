// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.internal.jni;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The changes a processor run makes to a document. The native processor is not present: the
 * configuration only records the changes asked for.
 */
public class NativeProcessorConfiguration {
    private final int pageCount;
    private final List<Integer> removedPages = new ArrayList<>();
    private final List<int[]> colorAdjustedRanges = new ArrayList<>();
    private final List<Object[]> mergedPages = new ArrayList<>();

    public NativeProcessorConfiguration(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void removePages(ArrayList<Integer> pageIndices) {
        removedPages.addAll(pageIndices);
    }

    /**
     * The options argument is ignored in this stub; only the start and end page are recorded.
     */
    public void adjustPageColors(int startPage, int endPage, EnumSet<NativePageColorOptions> options) {
        colorAdjustedRanges.add(new int[]{startPage, endPage});
    }

    /** Records a page of another document to merge into the given page. */
    public void mergeAutoRotatedContentFromDataDescriptor(int destinationPage, NativeDataDescriptor source, int sourcePageIndex, NativeItemZPosition zPosition, float alpha, NativeBlendMode blendMode) {
        mergedPages.add(new Object[]{destinationPage, source, sourcePageIndex, zPosition, alpha, blendMode});
    }
}
