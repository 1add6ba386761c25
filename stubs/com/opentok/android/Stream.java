// Stand-in for the OpenTok (Vonage Video) Android SDK, com.opentok.android: Maven Central serves only
// opentok-android-sdk 2.15.3, whose API lacks members the callers use (StreamListener.onAudioEnabled /
// onAudioDisabled) and whose media core (com.opentok.android.v3, opentok-android-sdk-v3) is not served.
// A video call needs the device's camera and microphone and a media server; this stand-in has neither:
// connecting reports an error to the session listener. Only the members the callers use.
package com.opentok.android;

/** A published audio-video stream of a session. */
public final class Stream {
    public enum StreamVideoType {
        StreamVideoTypeCamera, StreamVideoTypeScreen
    }

    private final String streamId;
    private final Connection connection;
    private final StreamVideoType videoType;
    private final boolean hasAudio;
    private final boolean hasVideo;

    public Stream(String streamId, Connection connection, StreamVideoType videoType, boolean hasAudio, boolean hasVideo) {
        this.streamId = streamId;
        this.connection = connection;
        this.videoType = videoType;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
    }

    public String getStreamId() {
        return streamId;
    }

    public Connection getConnection() {
        return connection;
    }

    public StreamVideoType getStreamVideoType() {
        return videoType;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
