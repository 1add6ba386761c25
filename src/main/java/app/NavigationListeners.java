/*
 * Nests two one-method listener interfaces, so a caller implements only the one it needs; each
 * receives the picked item and returns nothing.
 */
package app;

import o.BaseAnnotation;

/** What the document outline tells when the user picks one of its entries (PSPDFKit's outline listeners). */
public interface NavigationListeners {
    /** Told when an annotation of the outline's annotation list is picked. */
    interface AnnotationListener {
        void onAnnotationSelected(BaseAnnotation annotation);
    }

    /** Told when an element of the document outline is picked. */
    interface ActionElementListener {
        void onActionElementSelected(ActionElement element);
    }
}
