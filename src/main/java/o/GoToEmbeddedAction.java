/*
 * Describes a PDF action that goes to an embedded file by path, with a target page index and a
 * new-window flag; the list handed to the superclass is kept there. Equality and hashing use only
 * the path, page index and flag, so two instances with different action lists still compare equal.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.va;

import java.util.List;

public final class GoToEmbeddedAction extends PdfAction {
    public final String pdfPath;
    public final int pageIndex;
    public final boolean newWindow;
    
    public GoToEmbeddedAction(final String pdfPath, final int pageIndex, final boolean newWindow, final List<PdfAction> list) {
        super(list);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
        this.newWindow = newWindow;
    }
    
    @Override
    public final ActionType getType() {
        return ActionType.GOTO_EMBEDDED;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoToEmbeddedAction)) {
            return false;
        }
        final GoToEmbeddedAction goToEmbeddedAction = (GoToEmbeddedAction)o;
        // A null path equals only another null path.
        return this.pageIndex == goToEmbeddedAction.pageIndex && this.newWindow == goToEmbeddedAction.newWindow && ((this.pdfPath != null) ? this.pdfPath.equals(goToEmbeddedAction.pdfPath) : (goToEmbeddedAction.pdfPath == null));
    }
    
    @Override
    public final int hashCode() {
        final String pdfPath = this.pdfPath;
        int hashCode;
        if (pdfPath != null) {
            hashCode = pdfPath.hashCode();
        }
        else {
            hashCode = 0;
        }
        // Example: a null path, page 2 and newWindow true give (0 * 31 + 2) * 31 + 1 = 63.
        return (hashCode * 31 + this.pageIndex) * 31 + (this.newWindow ? 1 : 0);
    }
    
    @Override
    public final String toString() {
        // The helper calls begin the text with the class name and quoted path; the page index,
        // flag and closing brace are appended after them.
        final StringBuilder builder = va.a(com.pspdfkit.internal.v.a("GoToEmbeddedAction{pdfPath='"), this.pdfPath, '\'', ", pageIndex=");
        builder.append(this.pageIndex);
        builder.append(", newWindow=");
        builder.append(this.newWindow);
        builder.append("}");
        return builder.toString();
    }
}
