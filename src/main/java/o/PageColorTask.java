/*
 * Processor task that, when applied to a native processor configuration, adjusts page colors over
 * a stored page range using only the stroking option.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativePageColorOptions;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.util.EnumSet;

public final class PageColorTask implements PdfProcessorTask.read {
    private int endPage;
    private PdfProcessorTask task;
    private int startPage;

    @Override
    public final NativeProcessorConfiguration RemoteActionCompatParcelizer(NativeProcessorConfiguration nativeProcessorConfiguration) {
        int start = this.startPage;
        int end = this.endPage;
        PdfProcessorTask.IconCompatParcelizer(nativeProcessorConfiguration, start);
        EnumSet options = EnumSet.of(NativePageColorOptions.STROKING);
        nativeProcessorConfiguration.adjustPageColors(start, end, options);
        return nativeProcessorConfiguration;
    }

    public PageColorTask(PdfProcessorTask task, int startPage, int endPage) {
        this.task = task;
        this.startPage = startPage;
        this.endPage = endPage;
    }
}
