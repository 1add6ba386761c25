/*
 * Narrows Glide request options to the app's own type: applying other options and cloning both
 * delegate to the superclass and cast the result back.
 */
package app;

public final class AppImageOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    public final AppImageOptions applyOptions(com.bumptech.glide.request.BaseRequestOptions<?> glideImageRequest) {
        return (AppImageOptions) super.apply(glideImageRequest);
    }

    @Override
    public final AppImageOptions clone() {
        return (AppImageOptions) super.clone();
    }
}
