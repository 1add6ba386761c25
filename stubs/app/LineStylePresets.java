// Stand-in for PSPDFKit's BorderStylePreset (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: the stroke pattern of a line.
package app;

import java.util.Collections;
import java.util.List;

public final class LineStylePresets {
    /** A solid line. */
    public static final LineStylePresets DEFAULT = new LineStylePresets(Collections.emptyList());

    /** Dash and gap lengths in turn; empty for a solid line. */
    public final List<Integer> dashArray;

    public LineStylePresets(List<Integer> dashArray) {
        this.dashArray = Collections.unmodifiableList(dashArray);
    }
}
