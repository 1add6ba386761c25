package app;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    private SubmitHandler handler;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SubmitHandler handler = this.handler;
        // Only react to the IME "done" action or the Enter key.
        if (i != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66)) {
            return false;
        }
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
