/*
 * Reports a count and adds a collection of preference items, returning a collection.
 */
package o;

import java.util.Collection;

public interface PreferenceCollector {
    int size();

    Collection<? extends PreferenceItem> add(Collection<? extends PreferenceItem> collection);
}
