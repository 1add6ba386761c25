/*
 * Wraps another ImageProxy and forwards each call to it while holding the wrapper's monitor, so
 * subclasses that lock the same object see consistent reads. Closing the wrapper closes the
 * wrapped image first. It then notifies every registered OnImageCloseListener, passing the wrapper
 * rather than the wrapped image. Listeners are kept in a plain HashSet guarded by that same
 * monitor.
 */
package o;

import android.graphics.Rect;
import android.media.Image;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageInfo;

public abstract class ForwardingImageProxy implements ImageProxy {
    /**
     * The set is not thread-safe by itself; close reads it only while synchronized on this.
     */
    public final Set<OnImageCloseListener> closeListeners = new HashSet();
    protected final ImageProxy image;

    public interface OnImageCloseListener {
        void onImageClose(ImageProxy imageProxy);
    }

    protected ForwardingImageProxy(ImageProxy image) {
        this.image = image;
    }

    @Override
    public void close() {
        synchronized (this) {
            this.image.close();
        }
        // Listeners are copied under the lock and called outside it. A listener that changes the
        // set therefore does not disturb the iteration, and no lock is held while listeners run.
        Set hashSet = new HashSet();
        synchronized (this) {
            hashSet.addAll(this.closeListeners);
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((OnImageCloseListener) it.next()).onImageClose(this);
        }
    }

    @Override
    public void setCropRect(Rect cropRect) {
        synchronized (this) {
            this.image.setCropRect(cropRect);
        }
    }

    @Override
    public final int getFormat() {
        int format;
        synchronized (this) {
            format = this.image.getFormat();
        }
        return format;
    }

    @Override
    public int getHeight() {
        int height;
        synchronized (this) {
            height = this.image.getHeight();
        }
        return height;
    }

    @Override
    public int getWidth() {
        int width;
        synchronized (this) {
            width = this.image.getWidth();
        }
        return width;
    }

    @Override
    public final PlaneProxy[] getPlanes() {
        PlaneProxy[] planes;
        synchronized (this) {
            planes = this.image.getPlanes();
        }
        return planes;
    }

    @Override
    public ImageInfo getImageInfo() {
        ImageInfo imageInfo;
        synchronized (this) {
            imageInfo = this.image.getImageInfo();
        }
        return imageInfo;
    }

    @Override
    public final Image getImage() {
        Image image;
        synchronized (this) {
            image = this.image.getImage();
        }
        return image;
    }
}
