package o;

import com.prirero.android.models.actions.NavigationBarAction;

import common.AppScriptsProvider;

import java.util.Collections;
import java.util.Map;

/**
 * Handles a tap on a nav doc's navigation bar action: runs the action's app script ("target") with
 * its params. An action without a target does nothing.
 */
public final class NavigationBarHandler {
    private NavigationBarHandler() {
    }

    @SuppressWarnings("unchecked")
    static void access$5400(NavigationBarAction action) {
        if (action == null || action.getPath() == null) {
            return;
        }
        Map<String, Object> params = action.getParams() != null
                ? (Map<String, Object>) (Map) action.getParams() : Collections.<String, Object>emptyMap();
        AppScriptsProvider.getAppScriptsExecutor().executeAppScript(action.getPath(), params, null, null);
    }
}
