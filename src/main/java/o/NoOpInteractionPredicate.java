/*
 * Runs one fixed SQL string against a SQLCipher database and wraps the query in a cursor. Each
 * query overload binds its arguments, then builds either a QueryCursor or a cursor from the given
 * factory. The driver remembers the last cursor it returned until cursorClosed clears it.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQuery;

public final class NoOpInteractionPredicate
implements NavigationViewTrackingStrategy$NavControllerFragmentLifecycleCallbacks$Companion {
    /**
     * Most recent cursor from either query overload, set to null again by cursorClosed.
     */
    private MixedViewTrackingStrategy cursor;
    private SQLiteDatabase database;
    private String editTable;
    private String sql;

    /**
     * The second argument is stored as the SQL and the third as the edit table.
     */
    public NoOpInteractionPredicate(SQLiteDatabase sQLiteDatabase, String string, String string2) {
        this.database = sQLiteDatabase;
        this.editTable = string2;
        this.sql = string;
    }

    @Override
    public final void cursorClosed() {
        this.cursor = null;
    }

    /**
     * Binds the whole array in a single call; with no factory a QueryCursor is built, otherwise
     * the factory gets the database, this driver, the edit table and the query.
     */
    public final MixedViewTrackingStrategy query(SQLiteDatabase.write factory, Object[] bindArgs) {
        SQLiteQuery query = new SQLiteQuery(this.database, this.sql, bindArgs);
        try {
            query.AudioAttributesCompatParcelizer(bindArgs);
            if (factory == null) {
                this.cursor = new QueryCursor(this.database, this, query);
            } else {
                this.cursor = factory.write(this.database, this, this.editTable, query);
            }
            return this.cursor;
        }
        catch (Throwable throwable) {
            query.close();
            throw throwable;
        }
    }

    @Override
    public final MixedViewTrackingStrategy query(SQLiteDatabase.write factory, String[] arrstring) {
        SQLiteQuery query = new SQLiteQuery(this.database, this.sql, arrstring);
        try {
            // A null array binds nothing; for example, {"a", "b"} binds "a" at position 1 and "b"
            // at position 2.
            int count = arrstring == null ? 0 : arrstring.length;
            for (int i = 0; i < count; ++i) {
                // Bind positions are 1-based.
                query.AudioAttributesCompatParcelizer(i + 1, arrstring[i]);
            }
            if (factory == null) {
                this.cursor = new QueryCursor(this.database, this, query);
            } else {
                this.cursor = factory.write(this.database, this, this.editTable, query);
            }
            return this.cursor;
        }
        catch (Throwable throwable) {
            query.close();
            throw throwable;
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("SQLiteDirectCursorDriver: ").append(this.sql).toString();
    }
}
