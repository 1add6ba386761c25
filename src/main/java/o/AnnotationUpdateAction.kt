package o

class AnnotationUpdateAction(
    private val task: DocumentAnnotationTask,
    private val config: BaseAnnotation
) {
    operator fun invoke() {
        // config must be a PageAnnotation, or this cast throws ClassCastException.
        task.updateAnnotation(config)
    }
}
