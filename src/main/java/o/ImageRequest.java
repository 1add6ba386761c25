package o;

public class ImageRequest extends GlideImageRequest<ImageRequest> {
    /**
     * Each factory creates a new request and sets exactly one option.
     */
    public static ImageRequest fromTransitions(ImageTransitions transitions) {
        return new ImageRequest().setTransitions(transitions);
    }

    public static ImageRequest fromContent(ContentChange content) {
        return new ImageRequest().setContentChange(content);
    }

    public static ImageRequest fromClass(Class<?> cls) {
        return new ImageRequest().setResourceClass(cls);
    }
}
