// Stand-in for PSPDFKit's PrintOptions, under the name its callers use (prints nothing).
package com.pspdfkit.document.printing;

/** The options a document is printed with; the callers only hand it on. */
public class PrintOptions {
}
