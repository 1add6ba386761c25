// Stand-in for PSPDFKit's form widget annotation (com.pspdfkit.annotations.WidgetAnnotation, renamed; not on Maven Central).
package o;

/** The widget of a form element: the page it is on. */
public class FormWidgetData {
    private final int pageIndex;

    public FormWidgetData(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
