/*
 * Describes a closable camera frame that exposes its format, size, crop rectangle, frame info and
 * backing Image. It also exposes pixel planes, each with a buffer and its row and pixel strides.
 */
package o;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

public interface CameraFrame extends AutoCloseable {
    int getFormat();

    void setCropRect(Rect rect);

    int getWidth();

    androidx.camera.core.ImageInfo getFrameInfo();

    int getHeight();

    Plane[] getPlanes();

    Image getImage();

    @Override // java.lang.AutoCloseable
    void close();

    interface Plane {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
