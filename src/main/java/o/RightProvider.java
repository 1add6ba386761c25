/*
 * A camera quirk that reports itself as supported on every device.
 */
package o;

import androidx.camera.core.impl.Quirk;

public class RightProvider implements Quirk {
    public static boolean isSupported() {
        return true;
    }
}
