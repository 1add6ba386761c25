/*
 * Abstract source of a Drawable that lets callers add and remove Callback listeners.
 */
package o;

import android.graphics.drawable.Drawable;

public abstract class DrawableProvider {

    public abstract void removeCallback(Callback callback);

    public abstract Drawable getDrawable();

    public abstract void addCallback(Callback callback);
}
