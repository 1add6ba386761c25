/*
 * Deprecated callback that lets an implementer adjust a GlideBuilder for a given Android Context.
 */
package o;

import android.content.Context;

@Deprecated
public interface OptionsApplier {
    void applyOptions(Context context, com.bumptech.glide.GlideBuilder viewOptionsContext);
}
