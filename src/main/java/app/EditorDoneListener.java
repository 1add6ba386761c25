/*
 * Marks a SubmitHandler as submitted when the editor reports the done action or an Enter key
 * event, and consumes those events.
 */
package app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    private SubmitHandler handler;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SubmitHandler handler = this.handler;
        // Only react to the IME "done" action or the Enter key.
        if (i != EditorInfo.IME_ACTION_DONE && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // A repeated done or Enter press leaves the flag as it is but is still consumed, because
        // both branches return true.
        if (!handler.isSubmitted()) {
            handler.setSubmitted(true);
            return true;
        }
        return true;
    }

    public EditorDoneListener(SubmitHandler handler) {
        this.handler = handler;
    }
}
