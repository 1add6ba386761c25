/*
 * Adapts a Bitmap decoder into a BitmapDrawable decoder. handles defers entirely to the wrapped
 * decoder. decode runs the wrapped decoder, then wraps the resulting bitmap resource with the
 * stored Resources in a lazily built drawable resource.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public final class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
    private final Resources resources;

    /**
     * Both arguments are required: a null Resources or decoder fails here with
     * NullPointerException rather than later during decoding.
     */
    public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> resourceDecoder) {
        if (resources == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resources = resources;
        if (resourceDecoder == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.bitmapDecoder = resourceDecoder;
    }

    @Override // o.ResourceDecoder
    public final boolean handles(DataType datatype, Options options) throws IOException {
        return this.bitmapDecoder.handles(datatype, options);
    }

    @Override // o.ResourceDecoder
    public final Resource<BitmapDrawable> decode(DataType datatype, int i, int i2, Options options) throws IOException {
        Resource<Bitmap> decode = this.bitmapDecoder.decode(datatype, i, i2, options);
        Resources resources = this.resources;
        // A null bitmap resource from the wrapped decoder is returned as null rather than wrapped.
        if (decode == null) {
            return null;
        }
        // Width and height go only to the wrapped decoder, so no further sizing happens here.
        return LazyBitmapDrawableResource.obtain(resources, decode);
    }
}
