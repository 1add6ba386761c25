// Stand-in for PSPDFKit's internal processor helpers com.pspdfkit.internal.kg (not on Maven Central).
package com.pspdfkit.internal;

import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.internal.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.internal.jni.NativeProcessorDelegate;

import io.reactivex.FlowableEmitter;
import com.pspdfkit.document.DocumentSaveOptions;
import o.PdfDocument;

/** Builds the native options and delegate of a processor run. */
public final class kg {
    private kg() {
    }

    /** The security options for saving the document with the given save options. */
    public static NativeDocumentSecurityOptions a(PdfDocument document, DocumentSaveOptions saveOptions) {
        ik.a(document, "document");
        return new NativeDocumentSecurityOptions();
    }

    /** A delegate that completes the emitter when the run succeeds and fails it otherwise. */
    public static NativeProcessorDelegate a(FlowableEmitter<?> emitter) {
        return (success, errorMessage) -> {
            if (success) {
                emitter.onComplete();
            } else {
                emitter.onError(new PSPDFKitException(errorMessage));
            }
        };
    }
}
