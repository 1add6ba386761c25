/*
 * Declares how a UI switches a sound annotation between recording and playback. AudioSession is
 * only another name for SoundAnnotation, so either type fits these methods.
 */
package com.pspdfkit.ui.audio

import o.SoundAnnotation

typealias AudioSession = SoundAnnotation

/**
 * Callers check canRecord or canPlay for a session before entering the matching mode;
 * exitActiveAudioMode takes no session.
 */
public interface AudioModeManager : AudioModeListeners {
    public fun canRecord(session: AudioSession): Boolean
    public fun canPlay(session: AudioSession): Boolean
    public fun enterAudioRecordingMode(session: AudioSession)
    public fun enterAudioPlaybackMode(session: AudioSession)
    public fun exitActiveAudioMode()
}
