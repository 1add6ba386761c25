// Stand-in for PSPDFKit's DataProvider (com.pspdfkit.document.providers.DataProvider, renamed; not on Maven Central).
package o;

/** A source of a document's bytes other than a file or URI. */
public interface DocumentDataProvider {
    long getSize();

    byte[] read(long size, long offset);
}
