/*
 * Builds a fixed set of camera quirks once at class load, adding each quirk only when its device
 * check passes, and lets callers look a quirk up by class.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ProviderRegistry {
    private static final QuirkSupport.Quirks registry;

    public static <T extends Quirk> T get(Class<T> cls) {
        return registry.get(cls);
    }

    static {
        // The order of checks sets the list order; RightProvider.isSupported always returns true,
        // so that quirk is always present.
        List<Quirk> arrayList = new ArrayList<>();
        if (NavigationProvider.matchesDevice()) {
            arrayList.add(new NavigationProvider());
        }
        if (RightProvider.isSupported()) {
            arrayList.add(new RightProvider());
        }
        registry = new QuirkSupport.Quirks(arrayList);
    }
}
