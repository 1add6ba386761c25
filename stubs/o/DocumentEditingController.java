// Stand-in for PSPDFKit's DocumentEditingController, under the name its callers use (renders nothing).
package o;

/** Controls the document editing mode while it is active; the callers only pass it along. */
public interface DocumentEditingController {
}
