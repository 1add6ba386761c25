// Stand-in for PSPDFKit's AnnotationManager, under the name its callers use (renders nothing).
package o;

/** The viewer's annotation manager; its selection listeners decide on and hear annotation selections. */
public interface AnnotationManager {
    interface SelectionListener {
        boolean onPrepareAnnotationSelection(TextSelectionController controller, BaseAnnotation annotation, boolean created);

        void onAnnotationSelected(BaseAnnotation annotation, boolean created);
    }
}
