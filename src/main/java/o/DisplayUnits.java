/*
 * Never instantiated; dpToPx passes straight to DensityUtils, with no rounding added here.
 */
package o;

import common.DensityUtils;

/** Another name callers use for {@link common.DensityUtils}. */
public final class DisplayUnits {
    private DisplayUnits() {
    }

    public static float dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
