/*
 * Adapts an android.media.Image to the ImageProxy interface. The constructor wraps each plane once
 * and builds a fixed ImageInfo. After that, most calls forward to the Image under the wrapper's
 * monitor. Each PlaneProxy locks on itself, not on the wrapper, so plane reads do not wait on
 * wrapper calls. Once close runs, the Image and its buffers must not be used again.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

public final class ImageProxyWrapper implements ImageProxy
{
    private final Image image;
    private final PlaneProxy[] planes;
    private final ImageInfo imageInfo;
    
    public ImageProxyWrapper(final Image image) {
        this.image = image;
        final Image.Plane[] planes = image.getPlanes();
        // getPlanes may return null. That case becomes an empty array, so getPlanes here never
        // returns null.
        if (planes != null) {
            this.planes = new PlaneProxy[planes.length];
            for (int i = 0; i < planes.length; ++i) {
                this.planes[i] = new PlaneProxy(planes[i]);
            }
        }
        else {
            this.planes = new PlaneProxy[0];
        }
        // The timestamp is read once here. The tag bundle, the 0 and the identity Matrix are set
        // at construction and never change afterwards.
        this.imageInfo = new SimpleImageInfo(ImageTagBundle.create(), image.getTimestamp(), 0, new Matrix());
    }
    
    @Override
    public final void close() {
        synchronized (this) {
            this.image.close();
        }
    }
    
    @Override
    public final void setCropRect(final Rect cropRect) {
        synchronized (this) {
            this.image.setCropRect(cropRect);
        }
    }
    
    @Override
    public final int getFormat() {
        synchronized (this) {
            return this.image.getFormat();
        }
    }
    
    @Override
    public final int getHeight() {
        synchronized (this) {
            return this.image.getHeight();
        }
    }
    
    @Override
    public final int getWidth() {
        synchronized (this) {
            return this.image.getWidth();
        }
    }
    
    @Override
    public final ImageProxy.ImagePlane[] getPlanes() {
        synchronized (this) {
            // Returns the internal array itself, so a caller that writes into it changes what
            // later callers see.
            return this.planes;
        }
    }
    
    @Override
    public final ImageInfo getImageInfo() {
        // No lock is taken because imageInfo is final and assigned in the constructor.
        return this.imageInfo;
    }
    
    @Override
    public final Image getImage() {
        synchronized (this) {
            return this.image;
        }
    }
    
    static final class PlaneProxy implements ImageProxy.ImagePlane
    {
        private final Image.Plane plane;
        
        PlaneProxy(final Image.Plane plane) {
            this.plane = plane;
        }
        
        @Override
        public final int getRowStride() {
            synchronized (this) {
                return this.plane.getRowStride();
            }
        }
        
        @Override
        public final int getPixelStride() {
            synchronized (this) {
                return this.plane.getPixelStride();
            }
        }
        
        @Override
        public final ByteBuffer getBuffer() {
            synchronized (this) {
                return this.plane.getBuffer();
            }
        }
    }
}
