/*
 * Lets every annotation selection proceed by returning true from the prepare step, and does
 * nothing once an annotation is selected.
 */
package o;

public class NoOpDataMigrationOperation
implements AnnotationManager.SelectionListener {
    @Override
    public boolean onPrepareAnnotationSelection(TextSelectionController controller, BaseAnnotation annotation, boolean created) {
        return true;
    }

    @Override
    public void onAnnotationSelected(BaseAnnotation annotation, boolean created) {
    }
}
