// Stand-in for the OpenTok (Vonage Video) Android SDK, com.opentok.android: Maven Central serves only
// opentok-android-sdk 2.15.3, whose API lacks members the callers use (StreamListener.onAudioEnabled /
// onAudioDisabled) and whose media core (com.opentok.android.v3, opentok-android-sdk-v3) is not served.
// A video call needs the device's camera and microphone and a media server; this stand-in has neither:
// connecting reports an error to the session listener. Only the members the callers use.
package com.opentok.android;

/** A client's connection to a session, with the data its token carried. */
public class Connection {
    private final String connectionId;
    private final String data;

    public Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
