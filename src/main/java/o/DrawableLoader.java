/*
 * getDrawable and load are the same call under two names, and AppCompatResources applies the
 * context's theme when inflating. With only a private constructor, the class is never
 * instantiated.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Loads drawable resources, vector drawables included, through {@link AppCompatResources}. */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable load(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
