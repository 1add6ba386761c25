// Stand-in for PSPDFKit's PagePdf (a page of another PDF to merge; com.pspdfkit, not on Maven Central).
package com.pspdfkit.document.processor;

import com.pspdfkit.internal.jni.NativeDataDescriptor;

/** A page of another PDF file, merged over or under a page of the processed document. */
public class PagePdf {
    /** Whether the merged page goes over or under the page's content. */
    public enum ZPosition {
        FOREGROUND, BACKGROUND
    }

    private final String filePath;
    public final int sourcePageIndex;
    public final ZPosition zPosition;
    public final float alpha;

    public PagePdf(String filePath, int sourcePageIndex, ZPosition zPosition, float alpha) {
        this.filePath = filePath;
        this.sourcePageIndex = sourcePageIndex;
        this.zPosition = zPosition;
        this.alpha = alpha;
    }

    public NativeDataDescriptor getDataDescriptor() {
        return new NativeDataDescriptor(filePath);
    }
}
