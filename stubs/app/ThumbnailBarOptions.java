// Stand-in for PSPDFKit's thumbnail bar options (com.pspdfkit, not on Maven Central), under the name its callers
// in this project use. No caller reads its members.
package app;

/** The options a thumbnail bar was set up with. */
public final class ThumbnailBarOptions {
}
