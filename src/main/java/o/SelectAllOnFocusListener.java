package o;

import android.view.View;

/**
 * On focus, selects the text from the start up to the last occurrence of the edit text's
 * lastSegment.
 */
public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    private SuffixEditText editText;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        SuffixEditText suffixEditText = this.editText;
        if (z) {
            // If the text has no lastSegment, lastIndexOf returns -1 and the selection end is
            // invalid.
            suffixEditText.setSelection(0, suffixEditText.getText().toString().lastIndexOf(suffixEditText.lastSegment));
        }
    }

    public SelectAllOnFocusListener(SuffixEditText suffixEditText) {
        this.editText = suffixEditText;
    }
}
