/*
 * A processor step that merges one page of another PDF onto page pageIndex of the document being
 * processed, using the source's z position and alpha and the given blend mode. The constructor
 * stores these inputs. The override applies them to the native configuration it is handed and
 * returns that same configuration.
 */
package o;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.document.processor.PagePdf;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeBlendMode;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class MergePageStep implements PdfProcessorTask.read {
    private PdfProcessorTask task;
    private int pageIndex;
    private PagePdf pagePdf;
    private BlendMode blendMode;

    @Override
    public final NativeProcessorConfiguration RemoteActionCompatParcelizer(NativeProcessorConfiguration nativeProcessorConfiguration) {
        int i = this.pageIndex;
        PagePdf source = this.pagePdf;
        BlendMode mode = this.blendMode;
        PdfProcessorTask.IconCompatParcelizer(nativeProcessorConfiguration, i);
        // Both enums are mapped by ordinal, so the public z position and blend mode enums must
        // list their constants in the same order as the native ones. sourcePageIndex picks the
        // page inside the source document.
        nativeProcessorConfiguration.mergeAutoRotatedContentFromDataDescriptor(i, source.getDataDescriptor(), source.sourcePageIndex, NativeItemZPosition.values()[source.zPosition.ordinal()], source.alpha, NativeBlendMode.values()[mode.ordinal()]);
        return nativeProcessorConfiguration;
    }

    public MergePageStep(PdfProcessorTask pdfProcessorTask, int i, PagePdf source, BlendMode mode) {
        this.task = pdfProcessorTask;
        this.pageIndex = i;
        this.pagePdf = source;
        this.blendMode = mode;
    }
}
