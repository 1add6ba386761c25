/*
 * Builds encoder settings for the given mime type at the input size, always at 30 frames per
 * second. The bitrate starts from 14,000,000 at 1280x720 and 30 fps. BitrateUtil scales it against
 * the input resolution, bounded by the specification's bitrate range.
 */
package app;

import android.util.Range;
import android.util.Size;

public final class EncoderSettingsResolver implements ConfigSupplier {
    private static final Size BASE_RESOLUTION = new Size(1280, 720);
    private final String mimeType;
    private final VideoSpecification provider;
    private final Size inputSize;

    public EncoderSettingsResolver(String str, VideoSpecification videoSpecification, Size size) {
        this.mimeType = str;
        this.provider = videoSpecification;
        this.inputSize = size;
    }

    @Override
    public final Object get() {
        Range<Integer> range = this.provider.getFrameRate();
        if (!VideoSpecification.FRAME_RATE_RANGE_UNSPECIFIED.equals(range)) {
            range.contains(Integer.valueOf(30));
        }
        Range<Integer> range2 = this.provider.getBitrate();
        int width = this.inputSize.getWidth();
        Size size = BASE_RESOLUTION;
        // Arguments are the base bitrate, two frame rates (both 30), then width, base width,
        // height and base height, then the allowed bitrate range.
        int bitrate = BitrateUtil.scaleBitrate(14000000, 30, 30, width, size.getWidth(), this.inputSize.getHeight(), size.getHeight(), range2);
        return EncoderSettings.builder().setMimeType(this.mimeType).setResolution(this.inputSize).setBitrate(bitrate).setFrameRate(30).build();
    }
}
