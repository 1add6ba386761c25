/*
 * Puts a finished thumbnail drawable into an image view held through a weak reference, and can
 * shift the view sideways and fade it in. accept does nothing once the view has been collected.
 * Otherwise it sets the drawable and, when animation is on, works out a horizontal offset from the
 * thumbnail bar's state. The branch depends on whether the view is the same object as the bar's
 * MediaBrowserCompat$ItemReceiver field. The constructor fixes the bar, the reference and the
 * flag.
 */
package app;

import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;
import com.pspdfkit.utils.Size;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ThumbnailImageConsumer implements ValueConsumer {
    private PdfStaticThumbnailBar thumbnailBar;
    private WeakReference imageRef;
    private boolean animate;

    @Override
    public final void accept(Object value) {
        PdfStaticThumbnailBar bar = this.thumbnailBar;
        Reference ref = imageRef;
        boolean shouldAnimate = animate;
        Drawable drawable = (Drawable) value;

        // Null means the view has been garbage-collected, and then the drawable is dropped.
        final ImageView imageView = (ImageView) ref.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (shouldAnimate) {
                // Position the image inside its slot, then fade it in
                float baseTranslation = bar.MediaDescriptionCompat
                        ? bar.read(bar.IconCompatParcelizer)
                        : bar.RemoteActionCompatParcelizer(
                                bar.IconCompatParcelizer);
                // Stays 0 unless a size comes back and the bar's MediaDescriptionCompat flag is
                // set.
                float translation = 0f;
                if (imageView == bar.MediaBrowserCompat$ItemReceiver) {
                    Size newSize = bar.RemoteActionCompatParcelizer(
                            bar.IconCompatParcelizer,
                            bar.AudioAttributesCompatParcelizer(),
                            bar.read());
                    // This branch also requires the bar's AudioAttributesCompatParcelizer field to
                    // be something other than -1.
                    if (bar.AudioAttributesCompatParcelizer != -1
                            && newSize != null
                            && bar.MediaDescriptionCompat) {
                        // Half the leftover width: for example, 120 with a 100 wide size gives 10,
                        // which is added here and subtracted in the other branch.
                        translation = (bar.AudioAttributesCompatParcelizer() - newSize.width) / 2f;
                    }
                    imageView.setTranslationX(baseTranslation + translation);
                } else {
                    Size newSize = bar.RemoteActionCompatParcelizer(
                            bar.AudioAttributesCompatParcelizer,
                            bar.MediaBrowserCompat$CustomActionResultReceiver(),
                            bar.write());
                    if (newSize != null && bar.MediaDescriptionCompat) {
                        translation = (bar.MediaBrowserCompat$CustomActionResultReceiver() - newSize.width) / 2f;
                    }
                    imageView.setTranslationX(baseTranslation - translation);
                }
                // Fades to full opacity over 100 ms, easing in and out.
                ViewAnimations.animate(imageView)
                        .alpha(1f)
                        .setDuration(100L)
                        .setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }
    }

    public ThumbnailImageConsumer(PdfStaticThumbnailBar bar,
            WeakReference ref,
            boolean shouldAnimate) {
        thumbnailBar = bar;
        imageRef = ref;
        animate = shouldAnimate;
    }
}
