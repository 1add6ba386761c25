/*
 * Static access points to app services for the blocks list. The contrast helper comes straight
 * from the injector, while each call to getEventManager or getAppScriptRunner builds a new
 * lightweight wrapper. EventManager puts the event client behind a getter that returns null when
 * there is no event, and AppScriptRunner forwards scripts to the app scripts executor.
 */
package o;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.actions.NavigationBarAction;

import java.util.Collections;
import java.util.Map;

import app.Injection;
import common.AppScriptsProvider;

/** The app's services as the blocks list reaches them. */
public final class Services {
    private Services() {
    }

    public static ContrastModeHelper getContrastModeHelper() {
        return Injection.INSTANCE.getContrastModeHelper();
    }

    public static EventManager getEventManager() {
        return new EventManager(Injection.INSTANCE.getEventApiClient());
    }

    public static AppScriptRunner getAppScriptRunner() {
        return new AppScriptRunner();
    }

    /** The current event, or null when there is none, and how its people are shown. */
    public static final class EventManager {
        private final EventApiClient repository;

        EventManager(EventApiClient repository) {
            this.repository = repository;
        }

        public PrireRoEvent getEvent() {
            // hasEvent is checked first, so callers get null instead of asking the client for an
            // event it does not have.
            return repository.hasEvent() ? repository.getEvent() : null;
        }

        /** Whether people without a photo are shown by their initials. */
        public boolean prefersInitialsAvatar() {
            return repository.shouldShowUserInitials();
        }
    }

    /** Runs app scripts: a toolbar action's script with its params, or a script info. */
    public static final class AppScriptRunner {
        @SuppressWarnings("unchecked")
        public void executeAppScript(NavigationBarAction action) {
            // An action with no script path is ignored.
            if (action == null || action.getPath() == null) {
                return;
            }
            // Missing params become an empty map. The double cast changes only the static type,
            // not the map.
            Map<String, Object> params = action.getParams() != null
                    ? (Map<String, Object>) (Map) action.getParams() : Collections.<String, Object>emptyMap();
            AppScriptsProvider.getAppScriptsExecutor().executeAppScript(action.getPath(), params, null, null);
        }

        public void executeAppScript(AppScriptInfo appScriptInfo) {
            // A null script info is ignored.
            if (appScriptInfo != null) {
                AppScriptsProvider.getAppScriptsExecutor().executeAppScript(appScriptInfo);
            }
        }
    }
}
