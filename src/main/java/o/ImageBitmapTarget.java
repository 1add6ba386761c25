/*
 * Glide ImageView target that casts each loaded resource to Bitmap and sets it on the view; a
 * resource that is not a Bitmap throws ClassCastException.
 */
package o;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageBitmapTarget extends com.bumptech.glide.request.target.ImageViewTarget {
    public ImageBitmapTarget(ImageView aImageView) {
        super(aImageView);
    }

    @Override
    protected void setResource(Object aBitmap) {
        Bitmap bitmap = (Bitmap)aBitmap;
        ((ImageView)view).setImageBitmap(bitmap);
    }
}
