/*
 * Turns selection callbacks into operations on one PdfFragment, which is fixed at construction. A
 * selected action element has its action executed. A selected annotation moves the fragment to the
 * annotation's page and then selects it there.
 */
package app;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.PdfFragment;

import o.BaseAnnotation;
import o.PdfAction;

public final class AnnotationNavigationListener implements NavigationListeners.AnnotationListener,
        NavigationListeners.ActionElementListener {
    private final PdfFragment pdfFragment;

    public AnnotationNavigationListener(PdfFragment fragment) {
        ik.a(fragment, "fragment");
        this.pdfFragment = fragment;
    }

    @Override
    public final void onActionElementSelected(ActionElement element) {
        PdfAction action = element.action;
        // Elements that carry no action are ignored.
        if (action != null) {
            this.pdfFragment.executeAction(action);
        }
    }

    @Override
    public final void onAnnotationSelected(BaseAnnotation annotation) {
        int pageIndex = annotation.properties.a(1, Integer.MIN_VALUE).intValue();
        // A negative page index, such as the Integer.MIN_VALUE also passed to the lookup, skips
        // navigation and selection entirely.
        if (pageIndex >= 0) {
            this.pdfFragment.beginNavigation();
            this.pdfFragment.setPageIndex(pageIndex, false);
            this.pdfFragment.setSelectedAnnotation(annotation);
            this.pdfFragment.endNavigation();
        }
    }
}
