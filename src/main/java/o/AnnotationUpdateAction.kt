/*
 * A callable object that forwards one annotation to its task's update method.
 */
package o

class AnnotationUpdateAction(
    private val task: DocumentAnnotationTask,
    private val annotation: BaseAnnotation
) {
    operator fun invoke() {
        task.updateAnnotation(annotation)
    }
}
