/*
 * Computes an encoder configuration for one resolution at a fixed 30 frames per second. compute
 * passes the profile's bitrate, frame rate and dimensions to BitrateUtil together with the target
 * values and the encoder's bitrate range. The scaled bitrate then goes into an EncoderConfig along
 * with the name and resolution.
 */
package o;

import android.util.Range;
import android.util.Size;

public final class SupportedSizeComputation implements Computable {

    private final String name;
    private final EncoderSpec provider;
    private final Size resolution;
    private final VideoProfile limits;

    public SupportedSizeComputation(String name, EncoderSpec provider, Size resolution,
            VideoProfile limits) {
        super();
        this.name = name;
        this.provider = provider;
        this.resolution = resolution;
        this.limits = limits;
    }

    @Override
    public final Object compute() {
        Range<Integer> frameRateRange = provider.getFrameRateRange();
        if (!EncoderSpec.DEFAULT_RANGE.equals(frameRateRange)) {
            frameRateRange.contains(Integer.valueOf(30));
        }

        Range<Integer> bitrateRange = provider.getBitrateRange();
        // The arguments pair each target value with its profile counterpart: 30 with the profile
        // frame rate, the target width with the profile width, and the target height with the
        // profile height.
        int bitrate = BitrateUtil.scaleBitrate(
                limits.getBitrate(),
                30,
                limits.getFrameRate(),
                resolution.getWidth(),
                limits.getWidth(),
                resolution.getHeight(),
                limits.getHeight(),
                bitrateRange);
        return EncoderConfig.builder()
                .setName(name)
                .setResolution(resolution)
                .setBitrate(bitrate)
                .setFrameRate(30)
                .build();
    }
}
