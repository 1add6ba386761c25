/*
 * Mirrors ProcessToFileOnSubscribe except for the output. On each subscription it builds the
 * native configuration from the task and derives security options through kg.a. It then passes the
 * native generator a data sink made by wrapping the held output stream in fi, with results
 * reaching the subscriber through the emitter wrapped by kg.a.
 */
package o;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.fi;
import com.pspdfkit.internal.jni.NativeDocumentSaveFlags;
import com.pspdfkit.internal.jni.NativeDocumentSaveOptions;
import com.pspdfkit.internal.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.internal.jni.NativeProcessor;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;
import com.pspdfkit.internal.kg;

import java.io.OutputStream;
import java.util.EnumSet;

public final class ProcessToStreamOnSubscribe implements io.reactivex.FlowableOnSubscribe {
    private PdfProcessorTask task;
    private DocumentSaveOptions config;
    private OutputStream stream;

    @Override
    public final void subscribe(io.reactivex.FlowableEmitter emitter) {
        PdfProcessorTask pdfProcessorTask = this.task;
        DocumentSaveOptions documentSaveOptions = this.config;
        OutputStream outputStream = this.stream;
        // Read on every subscribe, so each subscription starts a separate processing run.
        NativeProcessorConfiguration configuration = pdfProcessorTask.read();
        NativeDocumentSecurityOptions securityOptions = kg.a(pdfProcessorTask.IconCompatParcelizer, documentSaveOptions);
        // No native save flags are set, so only the security options shape the output.
        EnumSet<NativeDocumentSaveFlags> none = EnumSet.noneOf(NativeDocumentSaveFlags.class);
        NativeDocumentSaveOptions saveOptions = new NativeDocumentSaveOptions(securityOptions, none);
        // Every subscription writes to the one stream given at construction.
        NativeProcessor.asyncGenerateToDataSink(configuration, kg.a(emitter), saveOptions, new fi(outputStream));
    }

    public ProcessToStreamOnSubscribe(PdfProcessorTask pdfProcessorTask, DocumentSaveOptions documentSaveOptions, OutputStream outputStream) {
        this.task = pdfProcessorTask;
        this.config = documentSaveOptions;
        this.stream = outputStream;
    }
}
