// Stand-in for a PSPDFKit internal (a numeric value edit text, renamed; not on Maven Central).
package o;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit text for a whole number; text that is no number gives the default value. */
public class ValueEditText extends AppCompatEditText {
    public int defaultValue;

    public interface OnValueSetListener {
        void onValueSet(ValueEditText editText, int value);
    }

    public ValueEditText(Context context) {
        super(context);
    }

    public int parseValue(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
