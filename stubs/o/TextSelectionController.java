// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

/** Controls the text selection mode while it is active; the callers only pass it along. */
public interface TextSelectionController {
}
