/*
 * Builds an EncoderConfig from reported encoder capabilities. Any value reported as -1 is replaced
 * by a default, and the final bitrate comes from BitRateSelector using the capability range and
 * the profile source's limits.
 */
package o;

import android.util.Range;

public final class EncoderConfigProvider implements Computable {
    private final ProfileSource profileSource;
    private final EncoderCapabilities capabilities;

    public EncoderConfigProvider(EncoderCapabilities encoderCapabilities, ProfileSource profileSource) {
        capabilities = encoderCapabilities;
        this.profileSource = profileSource;
    }

    @Override
    public final Object compute() {
        int sampleRate = capabilities.getSampleRate();
        // -1 marks an unknown value. The sample rate then defaults to 5, and the channel count
        // defaults to 2.
        if (sampleRate == -1) {
            sampleRate = 5;
        }
        int channels = capabilities.getChannelCount();
        if (channels == -1) {
            channels = 2;
        }
        int nominalBitrate = capabilities.getBitRate();
        Range<Integer> selectionRange = capabilities.getBitRateRange();
        int fallbackBitrate = profileSource.getFallbackBitRate();
        // An unknown nominal bitrate falls back to the profile's fallback bitrate before
        // selection.
        if (nominalBitrate == -1) {
            nominalBitrate = fallbackBitrate;
        }
        // The selected bitrate is clamped by the range and profile maximum and becomes both the
        // bitrate and the max bitrate.
        int finalBitrate = BitRateSelector.select(selectionRange, nominalBitrate, channels, profileSource.getMaxBitRate());
        EncoderConfig.Builder builder = new EncoderConfig.Builder();
        // The profile stays -1. The builder chain first resets max bitrate, bitrate and channel
        // count to -1, and the later setters then overwrite them with the resolved values.
        builder.profile = -1;
        return builder.setMaxBitRate(-1).setBitRate(-1).setChannelCount(-1).setSampleRate(sampleRate).setChannelCount(channels).setBitRate(finalBitrate).setMaxBitRate(finalBitrate).build();
    }
}
