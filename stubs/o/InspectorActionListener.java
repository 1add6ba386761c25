// Stand-in for PSPDFKit's inspector detail-view listener (com.pspdfkit, not on Maven Central): only the members
// this project's files call (obfuscated members keep their names).
package o;

import android.view.View;

/** Shows an inspector row's detail view in the property inspector. */
public interface InspectorActionListener {
    /** Shows {@code detailView} under {@code title}; a tap on the row animates it in. */
    void onAction(View detailView, String title, boolean animate);

    /** Shows {@code detailView} again after a layout pass. */
    void IconCompatParcelizer(View detailView, String title, boolean animate);
}
