/*
 * Vibrates the device for one second through the Vibrator service from RateBasedSampler.instance.
 * Any exception, including a null service, is logged and swallowed.
 */
package com.prirero.android.functions;

import android.content.Context;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import o.RateBasedSampler;
import common.ErrorLogger;

class VibrateFunction extends PrireRoFunction {
    protected static final String TAG = "VibrateFunction";

    @Override
    public void execute(final Fragment frg) {
        try {
            Vibrator v = (Vibrator) RateBasedSampler.instance.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1000);
        } catch (Exception ex) {
            ErrorLogger.logException(TAG, "Unable to perform action!", ex);
        }
    }
}
