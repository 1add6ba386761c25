// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** PSPDFKit's Action: a PDF action with the actions that run after it. */
public abstract class PdfAction {
    private final List<PdfAction> subActions;

    public PdfAction() {
        this(null);
    }

    public PdfAction(List<? extends PdfAction> subActions) {
        this.subActions = subActions == null ? Collections.emptyList() : new ArrayList<>(subActions);
    }

    public List<PdfAction> getSubActions() {
        return subActions;
    }

    public abstract ActionType getType();
}
