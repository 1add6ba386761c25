/*
 * Declares a cache-keyed step that turns a loaded Glide resource into another for a given context,
 * width and height.
 */
package o;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface ContextResultTransformer<T> extends CacheKey {
    Resource<T> transform(Context context, Resource<T> loaderResult, int width, int height);
}
