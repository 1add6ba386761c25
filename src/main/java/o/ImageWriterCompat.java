/*
 * Creates an ImageWriter on the given surface with a maximum image count and an explicit format;
 * this overload of newInstance requires API level 29 or later.
 */
package o;

import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterCompat {
    static ImageWriter create(Surface surface, int maxImages, int format) {
        return ImageWriter.newInstance(surface, maxImages, format);
    }
}
