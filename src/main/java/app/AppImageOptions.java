package app;

public final class AppImageOptions extends ImageRequestOptions implements Cloneable {
    public final AppImageOptions applyOptions(GlideImageRequest<?> glideImageRequest) {
        return (AppImageOptions) super.apply(glideImageRequest);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (AppImageOptions) super.copy();
    }
}
