// Stand-in for PSPDFKit's EmbeddedFile, under the name its callers use (renders nothing).
package o;

/** A file embedded in a document, by its name; the callers only hand it on. */
public final class EmbeddedFile {
    public final String fileName;

    public EmbeddedFile(String fileName) {
        this.fileName = fileName;
    }
}
