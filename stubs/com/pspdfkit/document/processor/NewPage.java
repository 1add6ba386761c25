// Stand-in for PSPDFKit's NewPage (a page to insert into a document; com.pspdfkit, not on Maven Central): renders nothing.
package com.pspdfkit.document.processor;

/** A page to be inserted into a document; the callers only hand it on. */
public final class NewPage {
}
