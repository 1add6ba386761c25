// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.document.search;

public enum CompareOptions {
    CASE_INSENSITIVE, DIACRITIC_INSENSITIVE, SMART_SEARCH
}
