/*
 * The name is appended as given and unencoded, so directoryUrl must end in a slash.
 */
package o

/** Where the directory backend serves the branding of a brand. */
object BrandingUrlBuilder {
    fun build(branding: String): String = Environment.current.directoryUrl + "branding/" + branding
}
