// Stand-in for the OpenTok (Vonage Video) Android SDK, com.opentok.android: Maven Central serves only
// opentok-android-sdk 2.15.3, whose API lacks members the callers use (StreamListener.onAudioEnabled /
// onAudioDisabled) and whose media core (com.opentok.android.v3, opentok-android-sdk-v3) is not served.
// A video call needs the device's camera and microphone and a media server; this stand-in has neither:
// connecting reports an error to the session listener. Only the members the callers use.
package com.opentok.android;

import android.content.Context;

/** A video session. There is no media server here: connecting reports an error. */
public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    private final String apiKey;
    private final String sessionId;
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private Connection connection;

    public Session(Context context, String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** This client's connection; null while not connected. */
    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    /**
     * Stored but never called here; the SDK calls it for each signal the session receives.
     */
    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    public void connect(String token) {
        if (sessionListener != null) {
            sessionListener.onError(this, new OpentokError("No media server: session " + sessionId + " cannot connect."));
        }
    }

    /**
     * Because connect never sets a connection, this never calls onDisconnected here, whereas the
     * SDK reports it after a connected session closes.
     */
    public void disconnect() {
        Connection was = connection;
        connection = null;
        if (was != null && sessionListener != null) {
            sessionListener.onDisconnected(this);
        }
    }

    private void requireConnected() {
        if (connection == null) {
            throw new IllegalStateException("Session " + sessionId + " is not connected.");
        }
    }

    public void publish(PublisherKit publisher) {
        requireConnected();
    }

    public void unpublish(PublisherKit publisher) {
    }

    public void subscribe(SubscriberKit subscriber) {
        requireConnected();
    }

    public void unsubscribe(SubscriberKit subscriber) {
    }
}
