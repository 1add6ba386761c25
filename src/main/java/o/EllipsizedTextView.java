/*
 * Measures normally first, then inspects the resulting layout and, if needed, changes its line and
 * size settings and measures again with the same specs.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Text view that, once its last line gets ellipsized, allows up to two lines and applies the text
 * size of the medium text appearance before measuring again.
 */
public class EllipsizedTextView extends androidx.appcompat.widget.AppCompatTextView {
    public EllipsizedTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public EllipsizedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EllipsizedTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Layout layout = getLayout();
        // Before text is laid out the layout can be null; measurement is then left as is.
        if (layout != null) {
            int lineCount = layout.getLineCount();
            // Only the last line is checked; the lineCount guard prevents asking for line -1 on
            // empty text.
            if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                setSingleLine(false);
                setMaxLines(2);
                TypedArray array = getContext().obtainStyledAttributes(null, androidx.appcompat.R.styleable.TextAppearance, android.R.attr.textAppearanceMedium, android.R.style.TextAppearance_Medium);
                // A result of 0 means no size came from the appearance, and the current text size
                // is kept.
                int dimensionPixelSize = array.getDimensionPixelSize(androidx.appcompat.R.styleable.TextAppearance_android_textSize, 0);
                if (dimensionPixelSize != 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) dimensionPixelSize);
                }
                // The TypedArray is released only after the size has been read from it.
                array.recycle();
                // Measuring again is needed because the line and size changes invalidate the first
                // result; the changes also stay for later measures.
                super.onMeasure(i, i2);
            }
        }
    }
}
