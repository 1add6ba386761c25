/*
 * An EditText that numbers its text per paragraph across wrapped layout lines. setText wraps the
 * string in a TextState. onDraw rebuilds LineNumberCache only when the layout line count or the
 * TextState version differs from the last build. For each layout line, the cache records whether
 * it starts a paragraph and which paragraph number it carries. The key and context-menu overrides
 * only delegate to the superclass.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class LineNumberEditText extends BaseEditText {
    private LineNumberCache lineCache;
    private TextState textState;
    /**
     * The TextState version and the layout line count that the cache was last built for.
     */
    private int cachedVersion;
    private int cachedLineCount;

    public LineNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestFocus();
        lineCache = new LineNumberCache();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AttachHelper.onAttachedToWindow(getContext(), this);
    }

    public void setText(String text) {
        int selectionStart = 0;
        int selectionEnd = 0;
        // If TextState yields a first line, that line is shown and the selection resets to 0.
        // Otherwise the current selection and editable text are read and reapplied.
        this.textState = new TextState(text);
        CharSequence initialText = this.textState.lines.get(0);
        if (initialText != null) {
            selectionStart = selectionEnd;
        } else {
            selectionStart = getSelectionStart();
            selectionEnd = getSelectionEnd();
        }
        if (initialText == null) {
            initialText = getEditableText();
        }
        setText(initialText);
        int position = selectionStart >= 0 && selectionStart <= 0 ? selectionStart : 0;
        if (position >= 0 && position <= length()) {
            if (selectionEnd != selectionStart) {
                setSelection(selectionStart, selectionEnd);
            } else {
                setSelection(position);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.textState != null) {
            // Rescanning the whole text on every frame is avoided: the rebuild runs only when the
            // line count or the version has changed.
            if (!(cachedLineCount == getLineCount() && cachedVersion == this.textState.version[0])) {
                this.cachedVersion = this.textState.version[0];
                this.cachedLineCount = getLineCount();
                LineNumberCache lineCache = this.lineCache;
                int version = 0;
                int lineCount = this.cachedLineCount;
                Layout layout = getLayout();
                String text = getText().toString();
                boolean[] newlines = new boolean[lineCount];
                lineCache.newlines = new boolean[newlines.length];
                lineCache.lineNumbers = new int[lineCount];
                if (TextUtils.isEmpty(text)) {
                    // Empty text gets a single entry numbered 1.
                    lineCache.newlines[0] = false;
                    lineCache.lineNumbers[0] = 1;
                } else {
                    // Mark the first layout line of every paragraph, then number lines per paragraph
                    for (int j = 0; j < lineCount; j++) {
                        // getLineEnd is exclusive, so index end-1 is the last character of layout
                        // line j, which is '\n' when that line closes a paragraph.
                        newlines[j] = text.charAt(layout.getLineEnd(j) + -1) == '\n';
                        if (newlines[j]) {
                            int line;
                            for (line = j - 1; line >= 0 && !newlines[line]; line--) {
                            }
                            lineCache.newlines[line + 1] = true;
                        }
                    }
                    lineCache.newlines[lineCount - 1] = true;
                    for (int i = 0; i < lineCache.newlines.length; i++) {
                        if (lineCache.newlines[i]) {
                            // The counter starts at zero, so with flags on layout lines 0 and 2
                            // the numbers read 1, 1, 2.
                            version++;
                        }
                        lineCache.lineNumbers[i] = version;
                    }
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }
}
