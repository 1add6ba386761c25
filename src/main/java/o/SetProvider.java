/*
 * Contributor that exposes a set of Entry values.
 */
package o;

import java.util.Set;

public interface SetProvider extends Contributor {
    Set<Entry> getEntries();
}
