// Stand-in for PSPDFKit's internal document view holder com.pspdfkit.internal.kj (not on Maven Central; renders nothing).
package com.pspdfkit.internal;

import com.pspdfkit.internal.views.document.DocumentView;

/** Holds the fragment's document view and runs actions on it. */
public class kj {
    /** An action on the document view. */
    public interface c {
        void a(DocumentView documentView);
    }
}
