/*
 * Sends each action URI as a local broadcast for the activity to run. A null list does nothing.
 */
package internal;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import common.ErrorLogger;
import o.RateBasedSampler;

/** Runs actions given as function uris ("prirero://runscript?{...}"), in order, on the screen shown. */
public final class ActionRunner {
    /**
     * The tag used for failure logs.
     */
    private static final String TAG = "ActionRunner";

    private ActionRunner() {
    }

    public static void runActions(List<String> actions) {
        if (actions == null) {
            return;
        }
        // Actions are sent in list order, one broadcast per action.
        for (String action : actions) {
            try {
                // A function runs on a screen: the activity runs it on the screen shown.
                LocalBroadcastManager.getInstance(RateBasedSampler.instance()).sendBroadcast(
                        new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", action));
            } catch (Exception e) {
                // One failed send is logged and the loop goes on with the next action.
                ErrorLogger.log(TAG, "Unable to run action " + action, e);
            }
        }
    }
}
