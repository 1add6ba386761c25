/*
 * Camera quirk that, when constructed, picks one target frame-rate range from the camera's
 * advertised auto-exposure ranges. It stores that range in fpsRange, or null if no range fits. A
 * separate static check tests whether the reported hardware level equals 2.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class FpsRangeSelector implements androidx.camera.core.impl.Quirk {
    public final Range<Integer> fpsRange;

    public FpsRangeSelector(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat characteristics) {
        this.fpsRange = selectFpsRange(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }

    public static boolean isLegacyLevel(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat characteristics) {
        Integer num = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return num != null && num.intValue() == 2;
    }

    // Values of 1000 and above are scaled down; picks the 30 fps range with the lowest lower bound.
    private static Range<Integer> selectFpsRange(Range<Integer>[] rangeArr) {
        Range<Integer> range = null;
        if (!(rangeArr == null || rangeArr.length == 0)) {
            for (Range<Integer> range2 : rangeArr) {
                // Each bound is scaled on its own, so 30000 becomes 30 while 30 stays 30.
                int intValue = (range2.getUpper().intValue() < 1000 ? range2.getUpper() : Integer.valueOf(range2.getUpper().intValue() / 1000)).intValue();
                Range<Integer> range3 = new Range<>((range2.getLower().intValue() < 1000 ? range2.getLower() : Integer.valueOf(range2.getLower().intValue() / 1000)), Integer.valueOf(intValue));
                // Example: [15,30], [30000,30000] and [7,30] scale to [15,30], [30,30] and [7,30];
                // [7,30] wins. On equal lower bounds, the earlier range is kept.
                if (range3.getUpper().intValue() == 30 && (range == null || range3.getLower().intValue() < range.getLower().intValue())) {
                    range = range3;
                }
            }
        }
        // Null when the array is null or empty, or when no scaled range ends at 30.
        return range;
    }
}
