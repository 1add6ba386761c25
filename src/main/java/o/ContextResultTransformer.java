package o;

import android.content.Context;

public interface ContextResultTransformer<T> extends CacheKey {
    LoaderResult<T> transform(Context context, LoaderResult<T> loaderResult, int width, int height);
}
