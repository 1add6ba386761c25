// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.media;

/** Told by a media view (the web view, the gallery) when its content is shown or the user closes it. */
public interface MediaViewListener {
    void onContentReady();

    void onCloseRequested();
}
