/*
 * Fills a caller-supplied map from a cursor, keying each row's id to a set of entries built from
 * the row's second and third columns; apply itself returns null.
 */
package o;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CursorToSetMapper implements CursorStore.CursorFunction {
    private Map groups;

    @Override
    public final Object apply(Object input) {
        Map map = this.groups;
        Cursor cursor = (Cursor) input;
        // Groups the (name, value) pairs of each row by the id in the first column.
        while (cursor.moveToNext()) {
            // The id is boxed to Long, so later lookups in the map must use Long keys to find
            // these sets.
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            // Repeated pairs under one id collapse only as far as Entry's equals and hashCode
            // allow.
            set.add(new CursorStore.Entry(cursor.getString(1), cursor.getString(2), (byte) 0));
        }
        return null;
    }

    public CursorToSetMapper(Map map) {
        this.groups = map;
    }
}
