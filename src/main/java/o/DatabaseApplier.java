/*
 * Function adapter that ignores its argument when applied, calls IconCompatParcelizer on the held
 * RoomDatabase and returns null.
 */
package o;

import androidx.room.RoomDatabase;

public final class DatabaseApplier implements ObjectFunction
{
    public final RoomDatabase database;
    
    @Override
    public final Object apply(final Object o) {
        this.database.IconCompatParcelizer();
        return null;
    }
    
    public DatabaseApplier(final RoomDatabase database) {
        this.database = database;
    }
}
