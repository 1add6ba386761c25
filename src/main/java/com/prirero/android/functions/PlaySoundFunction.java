/*
 * Plays the default notification sound and stops it after two seconds. The handler and the
 * ringtone are fields shared between execute and the delayed message. When the message arrives,
 * the handler stops mRingtone only if it is still playing. Any failure, including a null ringtone
 * or a thread without a looper for the handler, is reported and nothing plays.
 */
package com.prirero.android.functions;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import core.ContextProvider;
import common.ErrorLogger;

class PlaySoundFunction extends PrireRoFunction {

    protected Handler mHandler;
    protected Ringtone mRingtone;
    protected Uri mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Override
    public void execute(Fragment fragment) {

        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mRingtone != null && mRingtone.isPlaying()) {
                        mRingtone.stop();
                    }
                }
            };

            mRingtone = RingtoneManager.getRingtone(ContextProvider.getDefault().appContext(), mNotification);
            mRingtone.play();

            // Stop the sound after two seconds
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } catch (Exception e) {
            ErrorLogger.reportFailure("PlaySoundFunction", "Unable to play sound notification!");
        }


    }
}
