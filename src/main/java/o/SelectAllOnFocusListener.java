/*
 * Focus listener for a SuffixEditText that, on gaining focus, selects from the start up to the
 * last occurrence of lastSegment. For example, text "12kg" with lastSegment "kg" selects 0 to 2.
 * Losing focus changes nothing.
 */
package o;

import android.view.View;

public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    private SuffixEditText editText;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        SuffixEditText suffixEditText = this.editText;
        if (z) {
            // If the text no longer holds lastSegment, the whole text is selected.
            String text = suffixEditText.getText().toString();
            int end = text.lastIndexOf(suffixEditText.lastSegment);
            suffixEditText.setSelection(0, end >= 0 ? end : text.length());
        }
    }

    public SelectAllOnFocusListener(SuffixEditText suffixEditText) {
        this.editText = suffixEditText;
    }
}
