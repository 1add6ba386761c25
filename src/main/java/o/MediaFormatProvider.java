/*
 * Converts a configuration into a MediaFormat; UNSET, always -1, marks an integer setting that has
 * no value.
 */
package o;

import android.media.MediaFormat;

import androidx.camera.video.internal.encoder.InvalidConfigException;

public interface MediaFormatProvider {
    public static final int UNSET = unsetValue();

    MediaFormat toMediaFormat() throws InvalidConfigException;

    static int unsetValue() {
        return -1;
    }
}
