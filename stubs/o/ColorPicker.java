// Stand-in for PSPDFKit's ColorPickerDetailView (com.pspdfkit, not on Maven Central): only the members this
// project's files use. It renders nothing.
package o;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The full colour picker an inspector row opens as its detail view. */
public class ColorPicker extends FrameLayout {
    public ColorPicker(Context context) {
        super(context);
    }

    /** The view the inspector shows for this picker. */
    public View getView() {
        return this;
    }
}
