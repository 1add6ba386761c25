// Stand-in for a PSPDFKit internal (an annotation editor's host, renamed; not on Maven Central): renders nothing.
package o;

/** Hosts an annotation editor and tells its listener when the editor is dismissed. */
public class EditorHost {
    public Listener listener;

    public interface Listener {
        void onAnnotationEditorDismissed(EditorHost host, boolean result);
    }
}
