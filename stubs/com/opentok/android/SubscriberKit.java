// Stand-in for the OpenTok (Vonage Video) Android SDK, com.opentok.android: Maven Central serves only
// opentok-android-sdk 2.15.3, whose API lacks members the callers use (StreamListener.onAudioEnabled /
// onAudioDisabled) and whose media core (com.opentok.android.v3, opentok-android-sdk-v3) is not served.
// A video call needs the device's camera and microphone and a media server; this stand-in has neither:
// connecting reports an error to the session listener. Only the members the callers use.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/** Plays a stream of the session. It shows an empty view: there is no video here. */
public class SubscriberKit {
    public interface AudioLevelListener {
        void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel);
    }

    public interface StreamListener {
        void onReconnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        // Default methods, as in the SDK's reference: listeners need not implement them.
        default void onAudioEnabled(SubscriberKit subscriber) {
        }

        default void onAudioDisabled(SubscriberKit subscriber) {
        }
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    private final Stream stream;
    private final View view;
    protected AudioLevelListener audioLevelListener;
    protected StreamListener streamListener;
    protected VideoListener videoListener;
    protected SubscriberListener subscriberListener;

    protected SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.view = new View(context);
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return view;
    }

    /**
     * None of the four listeners set below is ever called here; the SDK calls them as the
     * subscribed stream's audio, video and connection change.
     */
    public void setAudioLevelListener(AudioLevelListener listener) {
        audioLevelListener = listener;
    }

    public void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    /**
     * Does nothing here; the SDK pauses the subscriber when the app pauses.
     */
    public void onPause() {
    }
}
