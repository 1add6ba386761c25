// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package o;

import android.content.Context;

/** Strings of the SDK's resources. */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
