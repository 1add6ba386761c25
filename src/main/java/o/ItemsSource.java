/*
 * Supplies a list of ListItem objects to its callers.
 */
package o;

import java.util.List;

public interface ItemsSource {
    List<ListItem> getItems();
}
