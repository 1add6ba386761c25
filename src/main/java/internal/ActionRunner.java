package internal;

import java.util.List;

import common.ErrorLogger;
import o.PrireRoUri;

/** Runs actions given as function uris ("<scheme>://runscript?{...}"), in order. */
public final class ActionRunner {
    private static final String TAG = "ActionRunner";

    private ActionRunner() {
    }

    public static void runActions(List<String> actions) {
        if (actions == null) {
            return;
        }
        for (String action : actions) {
            try {
                PrireRoUri.parse(action).toPrireRoFunction().execute(null);
            } catch (Exception e) {
                ErrorLogger.log(TAG, "Unable to run action " + action, e);
            }
        }
    }
}
