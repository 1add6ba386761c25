/*
 * Edit text that, when inflated from XML outside the layout editor, reads android:text as a
 * resource id, passes it to ye.a and sets the result as its text.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

public class LocalizedTextField extends androidx.appcompat.widget.AppCompatEditText {

  public LocalizedTextField(Context context) {
    super(context);
  }

  public LocalizedTextField(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLocalizedTextFromAttributes(context, attrs, 0);
  }

  public LocalizedTextField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setLocalizedTextFromAttributes(context, attrs, defStyleAttr);
  }

  private void setLocalizedTextFromAttributes(Context context, AttributeSet attributeSet,
      int defaultStyleAttr) {
    if (attributeSet != null && !isInEditMode()) {
      // Lookup through the theme so defaults from defStyleAttr are applied as well.
      final TypedArray attrArray =
          context.getTheme().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text}, defaultStyleAttr, 0);
      final int textStringId = attrArray.getResourceId(0, -1);
      // A missing or literal text value gives -1, so only a resource reference replaces the text;
      // the code-only constructor never does this.
      if (textStringId >= 0) {
        setText(ye.a(context, textStringId, this));
      }
      attrArray.recycle();
    }
  }
}
