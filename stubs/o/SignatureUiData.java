// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package o;

/** What the signature dialog collected besides the signature; the callers only pass it along. */
public final class SignatureUiData {
}
