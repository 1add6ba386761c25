/*
 * Maps a value, which must be a String or the cast throws, by passing the stored reader's write
 * field and that string to the reader's IconCompatParcelizer method.
 */
package o;

import com.pspdfkit.ui.PdfReaderView;

public final class ReaderQueryMapper implements ValueMapper {
    private PdfReaderView reader;

    @Override
    public final Object apply(Object qry) {
        PdfReaderView readerView = this.reader;
        String query = (String) qry;
        return readerView.IconCompatParcelizer(readerView.write, query);
    }

    public ReaderQueryMapper(PdfReaderView pdfReaderView) {
        this.reader = pdfReaderView;
    }
}
