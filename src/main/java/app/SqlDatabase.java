/*
 * Declares a closeable SQLite database handle that covers transactions, raw and compiled SQL,
 * queries with optional cancellation, the schema version and the listing of attached databases;
 * the implementing class decides how each call is carried out.
 */
package app;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
    void beginTransaction();

    void execSQL(String sql) throws SQLException;

    boolean inTransaction();

    boolean isWriteAheadLoggingEnabled();

    void endTransaction();

    String getPath();

    boolean isOpen();

    Cursor query(androidx.sqlite.db.SupportSQLiteQuery query);

    Cursor query(androidx.sqlite.db.SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    Cursor query(String sql);

    void setTransactionSuccessful();

    /**
     * This overload is for SQL with placeholders, whose values are taken from bindArgs in order.
     */
    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    androidx.sqlite.db.SupportSQLiteStatement compileStatement(String sql);

    void beginTransactionNonExclusive();

    void setVersion(int version);

    List<Pair<String, String>> getAttachedDbs();
}
