// Stand-in for the OpenTok (Vonage Video) Android SDK, com.opentok.android: Maven Central serves only
// opentok-android-sdk 2.15.3, whose API lacks members the callers use (StreamListener.onAudioEnabled /
// onAudioDisabled) and whose media core (com.opentok.android.v3, opentok-android-sdk-v3) is not served.
// A video call needs the device's camera and microphone and a media server; this stand-in has neither:
// connecting reports an error to the session listener. Only the members the callers use.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/** Publishes this device's camera and microphone. There are none here: the view stays empty. */
public class PublisherKit {
    public interface AudioLevelListener {
        void onAudioLevelUpdated(PublisherKit publisher, float audioLevel);
    }

    private final String name;
    private final View view;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    protected AudioLevelListener audioLevelListener;

    protected PublisherKit(Context context, String name) {
        this.name = name;
        this.view = new View(context);
    }

    /** The published stream; null until the session publishes it, which needs a media server. */
    public Stream getStream() {
        return null;
    }

    public View getView() {
        return view;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    /**
     * The listener is stored but never called, unlike the SDK, which reports audio levels while
     * publishing.
     */
    public void setAudioLevelListener(AudioLevelListener listener) {
        audioLevelListener = listener;
    }

    /**
     * Does nothing here; the SDK pauses the publisher when the app pauses.
     */
    public void onPause() {
    }
}
