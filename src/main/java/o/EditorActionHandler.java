/*
 * Handles editor actions on a ValueEditText: on the Done action it calls ce.c on the view, reports
 * a value to the listener if there is one, then clears focus. It consumes only that action.
 */
package o;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pspdfkit.internal.ce;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    private ValueEditText editText;
    private ValueEditText.OnValueSetListener listener;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ValueEditText editText = this.editText;
        ValueEditText.OnValueSetListener listener = this.listener;
        // Any action other than Done returns false, so the view's default handling still runs.
        switch (actionId) {
            default:
                return false;
            case EditorInfo.IME_ACTION_DONE:
                ce.c(textView);
                if (listener != null) {
                    Editable text = editText.getText();
                    // A null Editable reports editText.defaultValue; otherwise the text goes
                    // through parseValue.
                    listener.onValueSet(editText,
                            text == null ? editText.defaultValue
                            : editText.parseValue(text.toString()));
                }
                // Focus is cleared even when no listener is set.
                editText.clearFocus();
                return true;
        }
    }

    public EditorActionHandler(ValueEditText editText, ValueEditText.OnValueSetListener listener) {
        this.editText = editText;
        this.listener = listener;
    }
}
