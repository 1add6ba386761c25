// Stand-in for PSPDFKit's NewPage (a page to insert into a document), under the name its callers use (renders nothing).
package o;

/** A page to be inserted into a document; the callers only hand it on. */
public final class setProxy {
}
