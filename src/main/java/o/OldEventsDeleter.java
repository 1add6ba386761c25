/*
 * Deletes rows of the events table whose timestamp_ms is below the cutoff given at construction,
 * and returns the deleted row count as an Integer.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class OldEventsDeleter implements EventStore.Operation {
    private long cutoffTimestamp;

    @Override // o.EventStore.Operation
    public final Object apply(Object database) {
        SQLiteDatabase db = (SQLiteDatabase) database;
        long j = this.cutoffTimestamp;
        // The cutoff is bound as a string argument, and rows exactly at the cutoff stay.
        return Integer.valueOf(db.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(j)}));
    }

    public OldEventsDeleter(long j) {
        this.cutoffTimestamp = j;
    }
}
