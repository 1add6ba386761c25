/*
 * Supplies a set of selected integer indexes.
 */
package o;

import java.util.Set;

public interface SelectedIndexesProvider {
    Set<Integer> getSelectedIndexes();
}
