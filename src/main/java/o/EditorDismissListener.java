/*
 * Relays an editor's dismissal, with its boolean result, to whatever listener the stored
 * EditorHost holds when the call arrives; if none is set, the event is dropped.
 */
package o;

import com.pspdfkit.internal.a1;

public final class EditorDismissListener implements a1.a {
    private EditorHost host;

    @Override
    public final void a(a1 editor, boolean result) {
        EditorHost editorHost = this.host;
        EditorHost.Listener listener = editorHost.listener;
        if (listener != null) {
            listener.onAnnotationEditorDismissed(editorHost, result);
        }
    }

    public EditorDismissListener(EditorHost editorHost) {
        this.host = editorHost;
    }
}
