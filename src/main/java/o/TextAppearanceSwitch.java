/*
 * A Switch that takes the text attribute from XML and, when that attribute refers to a resource,
 * sets the text returned by ye.a(context, resourceId, this). The constructor that takes only a
 * context reads no attributes, and the two-argument one uses 0 as the default style attribute.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.pspdfkit.internal.ye;

public class TextAppearanceSwitch extends Switch {
    public TextAppearanceSwitch(Context context) {
        super(context);
    }

    public TextAppearanceSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTextAppearance(context, attributeSet, 0);
    }

    public TextAppearanceSwitch(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyTextAppearance(context, attributeSet, i);
    }

    private void applyTextAppearance(Context context, AttributeSet attributeSet, int i) {
        if (attributeSet != null) {
            // Only android.R.attr.text is read, resolved through the given default style attribute
            // i, with no default style resource.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text}, i, 0);
            // A plain literal string in XML is not a resource reference, so the default -1 comes
            // back and setText is skipped, leaving the text the Switch already set.
            int resourceId = obtainStyledAttributes.getResourceId(0, -1);
            if (resourceId >= 0) {
                setText(ye.a(context, resourceId, this));
            }
            // recycle returns the TypedArray to the shared pool, so it must come after the last
            // read and happen only once.
            obtainStyledAttributes.recycle();
        }
    }
}
