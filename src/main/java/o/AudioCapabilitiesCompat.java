/*
 * Static pass-throughs that call audio codec capability getters and the audio record builder's
 * context setter, so callers reach these platform methods through one class.
 */
package o;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.util.Range;

public final class AudioCapabilitiesCompat {

    public static int minInputChannelCount(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getMinInputChannelCount();
    }

    public static Range<Integer>[] inputChannelCountRanges(MediaCodecInfo.AudioCapabilities audioCapabilities) {
        return audioCapabilities.getInputChannelCountRanges();
    }

    /**
     * Changes the given builder in place and returns nothing.
     */
    public static void setContext(AudioRecord.Builder builder, Context context) {
        builder.setContext(context);
    }
}
