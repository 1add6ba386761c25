// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

/**
 * PSPDFKit's AnnotationController: what controls annotations on the viewer (the editing controller,
 * {@link AnnotationEditorHost}, is one). The project's callers only pass it along.
 */
public interface AnnotationHost {
}
