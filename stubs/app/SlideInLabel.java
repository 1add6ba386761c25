// Stand-in for a PSPDFKit internal view (renamed; the label its callers slide in), under the name its callers use (renders nothing).
package app;

import android.widget.TextView;

/** Holds the text view that slides in. */
public class SlideInLabel {
    public final TextView textView;

    public SlideInLabel(TextView textView) {
        this.textView = textView;
    }
}
