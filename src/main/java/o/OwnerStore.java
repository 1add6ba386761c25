/*
 * Keeps owners keyed by string, and clearAll clears each stored owner before emptying the map.
 */
package o;

import java.util.HashMap;

public class OwnerStore {
    final HashMap<String, StoredOwner> owners = new HashMap<>();

    public final void clearAll() {
        for (StoredOwner storedOwner : this.owners.values()) {
            storedOwner.clear();
        }
        this.owners.clear();
    }
}
