/*
 * Bridges a PDF processor run into an RxJava Flowable. On each subscription it builds the native
 * processor configuration from the task. kg.a derives security options from the task's
 * IconCompatParcelizer and the save options. Native generation then writes to the file's absolute
 * path and reports through the emitter wrapped by kg.a.
 */
package o;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeDocumentSaveFlags;
import com.pspdfkit.internal.jni.NativeDocumentSaveOptions;
import com.pspdfkit.internal.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.internal.jni.NativeProcessor;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;
import com.pspdfkit.internal.kg;

import java.io.File;
import java.util.EnumSet;

public final class ProcessToFileOnSubscribe implements io.reactivex.FlowableOnSubscribe {
    private PdfProcessorTask task;
    private DocumentSaveOptions config;
    private File file;

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        PdfProcessorTask pdfProcessorTask = this.task;
        DocumentSaveOptions documentSaveOptions = this.config;
        File file = this.file;
        // Each subscribe reads the configuration afresh, so subscribing again runs the processing
        // again.
        NativeProcessorConfiguration configuration = pdfProcessorTask.read();
        NativeDocumentSecurityOptions securityOptions = kg.a(pdfProcessorTask.IconCompatParcelizer, documentSaveOptions);
        // An empty flag set, so only the security options shape the native save.
        EnumSet<NativeDocumentSaveFlags> none = EnumSet.noneOf(NativeDocumentSaveFlags.class);
        NativeDocumentSaveOptions saveOptions = new NativeDocumentSaveOptions(securityOptions, none);
        NativeProcessor.asyncGenerateToFile(configuration, kg.a(emitter), saveOptions, file.getAbsolutePath());
    }

    public ProcessToFileOnSubscribe(PdfProcessorTask pdfProcessorTask, DocumentSaveOptions documentSaveOptions, File file) {
        this.task = pdfProcessorTask;
        this.config = documentSaveOptions;
        this.file = file;
    }
}
