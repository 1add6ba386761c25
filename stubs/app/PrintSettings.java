// Stand-in for PSPDFKit's PrintOptions, under the name its callers use (prints nothing).
package app;

/** The options a document is printed with; the callers only hand it on. */
public class PrintSettings {
}
