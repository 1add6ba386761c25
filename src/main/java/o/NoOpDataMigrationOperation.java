package o;

/**
 * Default selection listener: lets every annotation be selected and does nothing once it is.
 */
public class NoOpDataMigrationOperation
implements FeatureFileOrchestrator.SelectionListener {
    @Override
    public boolean onPrepareAnnotationSelection(SelectionController controller, AnnotationEntry annotation, boolean created) {
        return true;
    }

    @Override
    public void onAnnotationSelected(AnnotationEntry annotation, boolean created) {
    }
}
