/*
 * Returns the reader view's read string when set, otherwise the a() result of a jl built from the
 * view's AudioAttributesCompatParcelizer field and the view.
 */
package o;

import com.pspdfkit.internal.jl;
import com.pspdfkit.ui.PdfReaderView;

import java.util.concurrent.Callable;

public final class ReaderTextCallable implements Callable {
    private PdfReaderView readerView;

    @Override
    public final Object call() {
        PdfReaderView view = this.readerView;
        String text = view.read;
        // The stored string, when present, is returned without building a jl.
        if (text != null) {
            return text;
        }
        return new jl(view.AudioAttributesCompatParcelizer, view).a();
    }

    public ReaderTextCallable(PdfReaderView pdfReaderView) {
        this.readerView = pdfReaderView;
    }
}
