/*
 * Glide request options with static factories, each creating a fresh ImageRequest and applying one
 * setting (disk cache strategy, signature key or decode class) before returning the result.
 */
package o;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class ImageRequest extends BaseRequestOptions<ImageRequest> {
    public static ImageRequest fromTransitions(DiskCacheStrategy transitions) {
        return new ImageRequest().diskCacheStrategy(transitions);
    }

    public static ImageRequest fromContent(Key content) {
        return new ImageRequest().signature(content);
    }

    public static ImageRequest fromClass(Class<?> cls) {
        return new ImageRequest().decode(cls);
    }
}
