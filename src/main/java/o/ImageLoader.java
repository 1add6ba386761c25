package o;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The image loader the blocks and the blocks list call by this name: images load into their
 * views through util.ImageLoader (Glide); avatars load cropped to a circle.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Hears how a load ended; on success the view has the image already. */
    public abstract static class Listener extends util.ImageLoader.Listener {
        @Override
        public void onLoadingFailed(Exception e) {
        }

        @Override
        public void onLoadingComplete(Drawable resource) {
        }
    }

    public static void load(String url, ImageView view) {
        util.ImageLoader.load(url, view);
    }

    public static void loadImage(String url, ImageView view, Listener listener) {
        util.ImageLoader.load(url, view, listener);
    }

    /** The avatar at url in a circle, or the fallback url's image when it fails to load. */
    public static void loadAvatar(String url, ImageView view, String fallbackUrl, boolean useCache, Listener listener) {
        util.ImageLoader.display(url, view, fallbackUrl, true, listener, null);
    }
}
