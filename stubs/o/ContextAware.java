// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package o;

import android.content.Context;

/** Something that can give the context it works in. */
public interface ContextAware {
    Context getContext();
}
