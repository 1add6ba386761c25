/*
 * Gets the Context from uf.e() on the first getContext() call and caches it. While that call
 * returns null, getContext() throws IllegalStateException and tries again on the next call.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.uf;

public abstract class ContextProvider implements ContextAware {

    private Context context;

    public final Context getContext() {
        if (context == null) {
            context = uf.e();
            if (context == null) {
                throw new IllegalStateException("PSPDFKit has not been initialized yet!");
            }
        }
        return context;
    }

}
