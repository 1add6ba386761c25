/*
 * A PDF processing step that removes a fixed set of pages. The configuration passed in is checked,
 * changed in place and then returned for the next step. Every index is validated before any
 * removal, so one bad index leaves the configuration untouched.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;
import com.pspdfkit.internal.jq;

import java.util.Set;

public final class RemovePagesStep implements PdfProcessorTask.read {
    private PdfProcessorTask task;
    private Set pageIndices;

    @Override
    public final NativeProcessorConfiguration RemoteActionCompatParcelizer(NativeProcessorConfiguration nativeProcessorConfiguration) {
        Set set = this.pageIndices;
        for (Object element : set) {
            Integer num = (Integer) element;
            // Valid indexes run from 0 to pageCount - 1. With 10 pages, an index of 10 or -1
            // throws, and a null element also throws; the message names the offending value.
            if (num == null || num.intValue() < 0 || num.intValue() >= nativeProcessorConfiguration.getPageCount()) {
                StringBuilder sb = new StringBuilder("Page index ");
                sb.append((Object) num);
                sb.append(" isn't within existing page ranges!");
                throw new IllegalArgumentException(sb.toString());
            }
        }
        nativeProcessorConfiguration.removePages(jq.a(set));
        return nativeProcessorConfiguration;
    }

    public RemovePagesStep(PdfProcessorTask pdfProcessorTask, Set set) {
        this.task = pdfProcessorTask;
        this.pageIndices = set;
    }
}
