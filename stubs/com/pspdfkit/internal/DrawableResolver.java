// Stand-in for PSPDFKit's internal drawable helper (com.pspdfkit, not on Maven Central): only the members this
// project's files call.
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableResolver {
    private DrawableResolver() {
    }

    /** The drawable resource, tinted with the colour; null when the resource holds no drawable. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
