/*
 * Callback that, given a DocumentView, passes it the document and fragment of the owner's
 * enclosing fragment (this$0) through b, then sets that fragment's page index to the stored value
 * with false as the second argument.
 */
package o;

import com.pspdfkit.internal.kj;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

public final class PageIndexAction implements kj.c {
    private PdfFragment.write owner;
    private int pageIndex;

    @Override // com.pspdfkit.internal.kj.c
    public final void a(DocumentView documentView) {
        PdfFragment.write target = this.owner;
        int i = this.pageIndex;
        documentView.b(target.this$0.getDocument(), target.this$0);
        target.this$0.setPageIndex(i, false);
    }

    public PageIndexAction(PdfFragment.write owner, int i) {
        this.owner = owner;
        this.pageIndex = i;
    }
}
