/*
 * When run, requests focus on the view held in the text input view's RemoteActionCompatParcelizer
 * field.
 */
package o;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class NoOpDataWriter implements Runnable {
    private TextInputInspectorView view;


    @Override
    public final void run() {
        this.view.RemoteActionCompatParcelizer.requestFocus();
    }

    public NoOpDataWriter(TextInputInspectorView inputView) {
        this.view = inputView;
    }
}
