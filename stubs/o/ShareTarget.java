// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package o;

/** An app the document can be shared to; the callers only pass it along. */
public final class ShareTarget {
}
