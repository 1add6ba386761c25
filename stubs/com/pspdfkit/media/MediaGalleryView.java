// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.media;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of a document's embedded gallery. */
public class MediaGalleryView extends FrameLayout {
    /** The gallery loaded; null until loadGallery. */
    public String galleryUri;
    private MediaViewListener listener;

    public MediaGalleryView(Context context) {
        super(context);
    }

    public void setMediaViewListener(MediaViewListener listener) {
        this.listener = listener;
    }

    public void loadGallery(String uri) {
        this.galleryUri = uri;
    }
}
