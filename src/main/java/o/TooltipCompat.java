package o;

import android.os.Build;
import android.view.View;

public class TooltipCompat {
    /**
     * Picks the path on each call, so callers need no version check.
     */
    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            // Platform tooltips need API 26; older versions use the fallback handler.
            androidx.appcompat.widget.TooltipCompat.setTooltipText(view, tooltipText);
        }
    }
}
