// Stand-in for PSPDFKit's form widget annotation (com.pspdfkit.annotations.WidgetAnnotation, not on Maven Central).
package com.pspdfkit.annotations;

/** The widget of a form element: the page it is on. */
public class WidgetAnnotation {
    private final int pageIndex;

    public WidgetAnnotation(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
