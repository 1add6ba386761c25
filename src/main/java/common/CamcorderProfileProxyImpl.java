/*
 * Immutable value object holding twelve integer recording settings (duration, quality, file
 * format, video codec, bit rate, frame rate, width and height, and audio codec, bit rate, sample
 * rate and channels), read through the CamcorderProfileProxy getters. The constructor sets every
 * field once and each getter returns its field unchanged. equals accepts any CamcorderProfileProxy
 * and compares all twelve values through its getters. hashCode mixes the same twelve fields in the
 * same order, so objects that are equal also hash alike.
 */
package common;

public final class CamcorderProfileProxyImpl extends CamcorderProfileProxy {

  private final int duration;
  private final int quality;
  private final int fileFormat;
  private final int videoCodec;
  private final int videoBitRate;
  private final int videoFrameRate;
  private final int videoFrameWidth;
  private final int videoFrameHeight;
  private final int audioCodec;
  private final int audioBitRate;
  private final int audioSampleRate;
  private final int audioChannels;

  /**
   * Every argument is an int stored as given, with no range checks. Callers must pass them in
   * exactly this order, because swapping two of them still compiles.
   */
  public CamcorderProfileProxyImpl(int duration,
      int quality,
      int fileFormat,
      int videoCodec,
      int videoBitRate,
      int videoFrameRate,
      int videoFrameWidth,
      int videoFrameHeight,
      int audioCodec,
      int audioBitRate,
      int audioSampleRate,
      int audioChannels) {
    this.duration = duration;
    this.quality = quality;
    this.fileFormat = fileFormat;
    this.videoCodec = videoCodec;
    this.videoBitRate = videoBitRate;
    this.videoFrameRate = videoFrameRate;
    this.videoFrameWidth = videoFrameWidth;
    this.videoFrameHeight = videoFrameHeight;
    this.audioCodec = audioCodec;
    this.audioBitRate = audioBitRate;
    this.audioSampleRate = audioSampleRate;
    this.audioChannels = audioChannels;
  }

  @Override public final int getDuration() {
    return duration;
  }

  @Override public final int getQuality() {
    return quality;
  }

  @Override public final int getFileFormat() {
    return fileFormat;
  }

  @Override public final int getVideoCodec() {
    return videoCodec;
  }

  @Override public final int getVideoBitRate() {
    return videoBitRate;
  }

  @Override public final int getVideoFrameRate() {
    return videoFrameRate;
  }

  @Override public final int getVideoFrameWidth() {
    return videoFrameWidth;
  }

  @Override public final int getVideoFrameHeight() {
    return videoFrameHeight;
  }

  @Override public final int getAudioCodec() {
    return audioCodec;
  }

  @Override public final int getAudioBitRate() {
    return audioBitRate;
  }

  @Override public final int getAudioSampleRate() {
    return audioSampleRate;
  }

  @Override public final int getAudioChannels() {
    return audioChannels;
  }

  /**
   * The output lists every field in declaration order and is labelled CamcorderProfileProxy rather
   * than with this class name.
   */
  @Override public final String toString() {
    return "CamcorderProfileProxy{"
        + "duration="
        + duration
        + ", quality="
        + quality
        + ", fileFormat="
        + fileFormat
        + ", videoCodec="
        + videoCodec
        + ", videoBitRate="
        + videoBitRate
        + ", videoFrameRate="
        + videoFrameRate
        + ", videoFrameWidth="
        + videoFrameWidth
        + ", videoFrameHeight="
        + videoFrameHeight
        + ", audioCodec="
        + audioCodec
        + ", audioBitRate="
        + audioBitRate
        + ", audioSampleRate="
        + audioSampleRate
        + ", audioChannels="
        + audioChannels
        + "}";
  }

  @Override public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object only has to be a CamcorderProfileProxy, not this exact class, and it is
    // read through its getters. A null argument fails the instanceof test and reaches the false
    // return.
    if (o instanceof CamcorderProfileProxy) {
      CamcorderProfileProxy that = (CamcorderProfileProxy) o;
      return (this.duration == that.getDuration())
          && (this.quality == that.getQuality())
          && (this.fileFormat == that.getFileFormat())
          && (this.videoCodec == that.getVideoCodec())
          && (this.videoBitRate == that.getVideoBitRate())
          && (this.videoFrameRate == that.getVideoFrameRate())
          && (this.videoFrameWidth == that.getVideoFrameWidth())
          && (this.videoFrameHeight == that.getVideoFrameHeight())
          && (this.audioCodec == that.getAudioCodec())
          && (this.audioBitRate == that.getAudioBitRate())
          && (this.audioSampleRate == that.getAudioSampleRate())
          && (this.audioChannels == that.getAudioChannels());
    }
    return false;
  }

  /**
   * The hash starts at 1, then for each field in declaration order it multiplies by 1000003 and
   * XORs in the field. Overflow wraps silently. For example, the first step gives 1 * 1000003 =
   * 1000003, and XOR with a duration of 5 gives 1000006. Any field added to equals must also be
   * added here.
   */
  @Override public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= duration;
    h$ *= 1000003;
    h$ ^= quality;
    h$ *= 1000003;
    h$ ^= fileFormat;
    h$ *= 1000003;
    h$ ^= videoCodec;
    h$ *= 1000003;
    h$ ^= videoBitRate;
    h$ *= 1000003;
    h$ ^= videoFrameRate;
    h$ *= 1000003;
    h$ ^= videoFrameWidth;
    h$ *= 1000003;
    h$ ^= videoFrameHeight;
    h$ *= 1000003;
    h$ ^= audioCodec;
    h$ *= 1000003;
    h$ ^= audioBitRate;
    h$ *= 1000003;
    h$ ^= audioSampleRate;
    h$ *= 1000003;
    h$ ^= audioChannels;
    return h$;
  }
}
