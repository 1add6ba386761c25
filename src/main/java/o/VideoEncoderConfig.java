/*
 * Video encoder settings that are turned into a MediaFormat. Subclasses supply each value through
 * the abstract getters. createBuilder returns a builder with the default color format and I-frame
 * interval already set and the profile unset. toMediaFormat then copies every getter into a new
 * video MediaFormat.
 */
package o;

import android.media.MediaFormat;
import android.util.Size;

public abstract class VideoEncoderConfig implements MediaFormatProvider {
    public abstract String getMimeType();

    public abstract int getBitrate();

    public abstract Size getFrameSize();

    public abstract int getFrameRate();

    public abstract int getColorFormat();

    public abstract int getIFrameInterval();

    public abstract int getProfile();

    public abstract static class Builder {
        Builder() {
        }

        public abstract VideoEncoderConfig build();

        public abstract Builder setBitrate(int bitrate);

        public abstract Builder setFrameRate(int frameRate);

        public abstract Builder setFrameSize(Size size);

        public abstract Builder setMimeType(String mimeType);

        public abstract Builder setDefaultColorFormat();

        public abstract Builder setDefaultIFrameInterval();
    }

    VideoEncoderConfig() {
    }

    public static VideoEncoderConfig.Builder createBuilder() {
        // The concrete builder is the AutoValue subclass; its profile field is assigned directly
        // because the abstract Builder declares no profile setter.
        AutoValue_VideoEncoderConfig.Builder builder = new AutoValue_VideoEncoderConfig.Builder();
        // Profile starts unset; it is only written to the format when changed.
        builder.profile = -1;
        return builder.setDefaultColorFormat().setDefaultIFrameInterval();
    }

    @Override
    public final MediaFormat toMediaFormat() {
        Size frameSize = getFrameSize();
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat(getMimeType(), frameSize.getWidth(), frameSize.getHeight());
        // These strings are the MediaFormat keys for color format, bitrate, frame rate and I-frame
        // interval, and each is always written.
        createVideoFormat.setInteger("color-format", getColorFormat());
        createVideoFormat.setInteger("bitrate", getBitrate());
        createVideoFormat.setInteger("frame-rate", getFrameRate());
        createVideoFormat.setInteger("i-frame-interval", getIFrameInterval());
        int profile = getProfile();
        // UNSET equals -1, the same value createBuilder stores, so a default profile adds no key.
        if (profile != MediaFormatProvider.UNSET) {
            createVideoFormat.setInteger("profile", profile);
        }
        return createVideoFormat;
    }
}
