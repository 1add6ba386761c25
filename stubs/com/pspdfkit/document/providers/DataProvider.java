// Stand-in for PSPDFKit's DataProvider (com.pspdfkit.document.providers.DataProvider, not on Maven Central).
package com.pspdfkit.document.providers;

/** A source of a document's bytes other than a file or URI. */
public interface DataProvider {
    long getSize();

    byte[] read(long size, long offset);
}
