/*
 * A do-nothing transformation shared as a single instance: transform returns the input resource
 * unchanged, and the disk cache key gets no extra bytes.
 */
package o;

import android.content.Context;

import java.security.MessageDigest;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {
    private static final Transformation<?> INSTANCE = new IdentityTransformation();

    public static <T> IdentityTransformation<T> get() {
        // One instance serves every T, since transform never inspects the resource's type.
        return (IdentityTransformation) INSTANCE;
    }

    private IdentityTransformation() {
    }

    @Override // o.Transformation
    public final Resource<T> transform(Context context, Resource<T> resource, int i, int i2) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
