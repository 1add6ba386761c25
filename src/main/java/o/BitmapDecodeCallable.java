/*
 * Decodes the bytes of an ImageRequest into a Bitmap when called, so the decoding can run as a
 * task on an executor. Data that cannot be decoded becomes an IOException naming the request's
 * location.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

final class BitmapDecodeCallable implements Callable {
    private final ImageRequest source;
    
    @Override
    public final Object call() throws IOException {
        final ImageRequest source = this.source;
        final byte[] bytes = source.readBytes();
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray returns null instead of throwing on unsupported data, so the failure is
        // turned into an exception here.
        if (bitmap == null) {
            final String value = String.valueOf(source.location);
            throw new IOException(new StringBuilder(value.length() + 24).append("Failed to decode image: ").append(value).toString());
        }
        return bitmap;
    }
    
    BitmapDecodeCallable(final ImageRequest source) {
        this.source = source;
    }
}
