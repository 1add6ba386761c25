/*
 * Static lookups of colours, colour state lists and drawables, each passed straight to
 * ContextCompat, which uses the context's theme on platforms that support it. getColor and
 * getColorCompat are the same call under two names. With only a private constructor, the class is
 * never instantiated.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colour and drawable resources of a context, looked up through {@link ContextCompat}. */
public final class ColorResourceKt {
    private ColorResourceKt() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int getColorCompat(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * The result covers every state the resource defines, not just the default colour.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
