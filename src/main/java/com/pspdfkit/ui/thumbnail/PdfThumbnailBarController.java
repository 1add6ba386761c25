package com.pspdfkit.ui.thumbnail;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.listeners.OnVisibilityChangedListener;
import com.pspdfkit.ui.PdfThumbnailBar;

import java.util.List;

import app.ThumbnailBarOptions;
import o.DrawableProvider;
import o.PdfDocument;

/**
 * Common interface of thumbnail bar views.
 */
public interface PdfThumbnailBarController {

    /**
     * Sets the background color.
     */
    void setBackgroundColor(int color);

    /**
     * Sets the document and configuration used to render the thumbnails.
     */
    void setDocument(
            final PdfDocument documentPages,
            final PdfConfiguration configuration);

    /**
     * Clears the current document and configuration.
     */
    void clearDocument();

    /**
     * Registers the listener notified when the page changes.
     */
    void setOnPageChangedListener(final PdfThumbnailBar.OnPageChangedListener listener);

    /**
     * Sets the color of the thumbnail border.
     */
    void setThumbnailBorderColor(int color);

    /**
     * Sets the color of the selected thumbnail's border.
     */
    void setSelectedThumbnailBorderColor(int color);

    /**
     * Sets the width of a thumbnail.
     */
    void setThumbnailWidth(int thumbnailWidth);

    /**
     * Sets the height of a thumbnail.
     */
    void setThumbnailHeight(int thumbnailHeight);

    /**
     * Sets the {@link DrawableProvider} objects whose drawables are rendered on top of each page.
     */
    void setDrawableProviders(final List<DrawableProvider> drawableProviders);

    /**
     * Returns options for this thumbnail bar.
     */
    ThumbnailBarOptions getOptions();

    /**
     * Adds the given {@link OnVisibilityChangedListener} to be notified about visibility changes.
     *
     * @param listener A {@link OnVisibilityChangedListener} to add.
     */
    void addOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    /**
     * Removes the given {@link OnVisibilityChangedListener} from the listeners notified about
     * visibility changes.
     *
     * @param listener A {@link OnVisibilityChangedListener} to remove.
     */
    void removeOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    /**
     * Reports whether redaction annotations are drawn as previews in the thumbnails.
     */
    boolean isRedactionAnnotationPreviewEnabled();

    /**
     * Turns drawing redaction annotations as previews in the thumbnails on or off.
     */
    void setRedactionAnnotationPreviewEnabled(boolean redactionPreviewEnabled);
}
