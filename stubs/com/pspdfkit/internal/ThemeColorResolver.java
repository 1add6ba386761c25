// Stand-in for PSPDFKit's internal colour contrast helper (com.pspdfkit, not on Maven Central): only the members
// this project's files call.
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class ThemeColorResolver {
    private ThemeColorResolver() {
    }

    /** The colour of marks drawn over {@code backgroundColor}: black over light colours, white over dark ones. */
    public static int resolveColor(Context context, int backgroundColor) {
        return ColorUtils.calculateLuminance(backgroundColor) > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
