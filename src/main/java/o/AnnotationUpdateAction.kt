package o

class AnnotationUpdateAction(
    private val task: DocumentAnnotationTask,
    private val annotation: BaseAnnotation
) {
    operator fun invoke() {
        // annotation must be a PageAnnotation, or this cast throws ClassCastException.
        task.updateAnnotation(annotation)
    }
}
