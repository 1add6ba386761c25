/*
 * Describes an action of type GOTO_REMOTE that targets a page index in a PDF given by path,
 * alongside the list of actions handed to the base class. Two instances are equal when both path
 * and page match; the action list plays no part in equality, hashing or the text form.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.va;

import java.util.List;
import java.util.Objects;

public final class GoToRemoteAction extends PdfAction {
    public final int pageIndex;
    public final String pdfPath;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoToRemoteAction)) {
            return false;
        }
        GoToRemoteAction goToRemoteAction = (GoToRemoteAction) obj;
        // Objects.equals treats two null paths as equal, so a null path does not throw here.
        if (this.pageIndex != goToRemoteAction.pageIndex || !Objects.equals(this.pdfPath, goToRemoteAction.pdfPath)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.pdfPath, this.pageIndex);
    }

    @Override
    public final String toString() {
        return va.a(com.pspdfkit.internal.v.a("GoToRemoteAction{pdfPath='"), this.pdfPath, '\'', ", pageIndex=")
                .append(this.pageIndex).append("}").toString();
    }

    @Override
    public final ActionType getType() {
        return ActionType.GOTO_REMOTE;
    }

    public GoToRemoteAction(String pdfPath, int pageIndex, List<PdfAction> list) {
        super(list);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
    }
}
