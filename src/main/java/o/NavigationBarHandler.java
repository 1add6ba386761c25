/*
 * Runs navigation bar actions as app scripts. Every entry point ends in the four-argument run.
 * That method checks the action has a path, copies the action's params into a new map, lets the
 * screen add its own params, and passes them with the callbacks to the app scripts executor.
 */
package o;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.actions.NavigationBarAction;

import common.AppScriptsProvider;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Handles a tap on a nav doc's navigation bar action: runs the action's app script ("target") with
 * its params. An action without a target does nothing.
 */
public final class NavigationBarHandler {
    private NavigationBarHandler() {
    }

    static void access$5400(NavigationBarAction action) {
        // No screen and no callbacks are given, and the result telling whether anything ran is
        // discarded.
        run(action, null, null);
    }

    /**
     * Runs the action's app script with its params; the callbacks (either may be null) hear when it
     * is done or failed. Returns false, running nothing, when the action names no script.
     */
    @SuppressWarnings("unchecked")
    public static boolean run(NavigationBarAction action, Function0<Unit> onDone, Function1<Throwable, Unit> onError) {
        // Without a screen, only the action's own params are sent.
        return run(null, action, onDone, onError);
    }

    /** As run, with the screen's own parameters added (NavFragment.addParamsToNavigationAction). */
    @SuppressWarnings("unchecked")
    public static boolean run(NavFragment<?, ?> screen, NavigationBarAction action, Function0<Unit> onDone, Function1<Throwable, Unit> onError) {
        // A null action, or an action with a null path, returns false before any params are read.
        if (action == null || action.getPath() == null) {
            return false;
        }
        // The params are copied, so what the screen adds never changes the action's own map; an
        // action without params starts from an empty map.
        Map<String, Object> params = action.getParams() != null
                ? new HashMap<>((Map<String, Object>) (Map) action.getParams()) : new HashMap<>();
        if (screen != null) {
            // The screen adds its params into the copy, keyed by the action's key.
            screen.addParamsToNavigationAction(action.getActionKey(), params);
        }
        AppScriptsProvider.getAppScriptsExecutor().executeAppScript(action.getPath(), params, onDone, onError);
        // true only means the script was handed to the executor; whether it finished or failed
        // arrives later through the callbacks.
        return true;
    }
}
