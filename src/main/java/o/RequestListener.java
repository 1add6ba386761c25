/*
 * Holds image request settings as final fields, filled in by the nested Builder. build passes the
 * builder's own id, sizes, placeholder, error, blur, bitmap, cross-fade, circle-crop, transform
 * list and enabled flag through a package constructor. That constructor's extra byte argument only
 * tells it apart from the private constructor, which assigns every field.
 */
package o;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

public class RequestListener {
    public final Bitmap bitmap;
    public final boolean blur;
    public final boolean circleCrop;
    public final boolean crossFade;
    public final boolean enabled;
    public final boolean fitCenter;
    public final int id;
    public final boolean prefetch;
    public final List<Transformation> transforms;
    public final int bottom;
    public final Integer error;
    public final int left;
    public final Integer width;
    public final int top;
    public final int right;
    public final Integer placeholder;
    public final Integer height;

    /**
     * Defaults: id -1, enabled and blur true, the size, placeholder and error values null, and the
     * remaining flags false.
     */
    public static final class Builder {
        public boolean crossFade = false;
        private boolean blur = true;
        private Bitmap bitmap = null;
        public boolean circleCrop = false;
        private final List<Transformation> transforms = new ArrayList<>();
        public boolean enabled = true;
        public int id = -1;
        public Integer width = null;
        public Integer height = null;
        public Integer placeholder = null;
        public Integer error = null;

        public final RequestListener build() {
            // The transform list is handed over as the builder's own instance, so later additions
            // through the builder show up in every object built from it.
            return new RequestListener(this.id, this.width, this.height, this.placeholder, this.error, this.blur, this.bitmap, false, 0, 0, 0, 0, this.crossFade, this.circleCrop, false, this.transforms, this.enabled, (byte) 0);
        }
    }

    RequestListener(int id, Integer width, Integer height, Integer placeholder, Integer error, boolean blur, Bitmap bitmap, boolean prefetch, int top, int bottom, int left, int right, boolean crossFade, boolean circleCrop, boolean fitCenter, List transforms, boolean enabled, byte marker) {
        // Whatever is passed for prefetch, the four margins and fitCenter, the object gets false,
        // zeros and false; only the other arguments reach the fields.
        this(id, width, height, placeholder, error, blur, bitmap, false, 0, 0, 0, 0, crossFade, circleCrop, false, transforms, enabled);
    }

    private RequestListener(int id, Integer width, Integer height, Integer placeholder, Integer error, boolean blur, Bitmap bitmap, boolean prefetch, int top, int bottom, int left, int right, boolean crossFade, boolean circleCrop, boolean fitCenter, List<Transformation> transforms, boolean enabled) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.placeholder = placeholder;
        this.error = error;
        this.crossFade = crossFade;
        this.circleCrop = circleCrop;
        this.fitCenter = fitCenter;
        this.blur = blur;
        this.bitmap = bitmap;
        this.prefetch = prefetch;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.transforms = transforms;
        this.enabled = enabled;
    }
}
