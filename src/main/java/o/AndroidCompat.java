/*
 * Groups static one-line wrappers that forward to Android platform calls on SQLite helpers and
 * databases, cancellation signals, the context's no-backup directory, cursors and the activity
 * manager. Each nested class holds stateless methods that add no logic of their own. They pass
 * their arguments through and return the platform result unchanged. Callers can therefore treat
 * each wrapper exactly like the platform method it calls.
 */
package o;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.io.File;
import java.util.List;

public final class AndroidCompat {
    public static final class SqliteCompat {
        public static void setWriteAheadEnabled(SQLiteOpenHelper sQLiteOpenHelper, boolean z) {
            sQLiteOpenHelper.setWriteAheadLoggingEnabled(z);
        }

        public static boolean isWriteAheadEnabled(SQLiteDatabase sQLiteDatabase) {
            return sQLiteDatabase.isWriteAheadLoggingEnabled();
        }

        public static Cursor rawQuery(SQLiteDatabase sQLiteDatabase, String str, String[] strArr, String str2, CancellationSignal cancellationSignal, SQLiteDatabase.CursorFactory cursorFactory) {
            // rawQueryWithFactory takes the cursor factory first, so the arguments are reordered
            // here: factory, SQL, selection arguments, edit table name, then the cancellation
            // signal.
            return sQLiteDatabase.rawQueryWithFactory(cursorFactory, str, strArr, str2, cancellationSignal);
        }

        public static CancellationSignal createCancellationSignal() {
            return new CancellationSignal();
        }

        public static void cancel(CancellationSignal cancellationSignal) {
            // Cancelling a signal that a running query was given makes that platform query throw
            // OperationCanceledException.
            cancellationSignal.cancel();
        }

        /**
         * Returns the platform's result for deleting the database file at this path.
         */
        public static boolean deleteDatabase(File file) {
            return SQLiteDatabase.deleteDatabase(file);
        }
    }

    public static final class FilesDirCompat {
        public static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }
    }

    public static final class CursorExtrasCompat {
        public static void setExtras(Cursor cursor, Bundle bundle) {
            cursor.setExtras(bundle);
        }
    }

    public static final class CursorUriCompat {
        /**
         * Replaces any URIs previously set on this cursor with the whole list.
         */
        public static void setNotificationUris(Cursor cursor, ContentResolver contentResolver, List<Uri> list) {
            cursor.setNotificationUris(contentResolver, list);
        }

        public static List<Uri> getNotificationUris(Cursor cursor) {
            return cursor.getNotificationUris();
        }
    }

    public static final class SystemCompat {
        public static boolean isLowRamDevice(ActivityManager activityManager) {
            return activityManager.isLowRamDevice();
        }

        public static Uri getNotificationUri(Cursor cursor) {
            return cursor.getNotificationUri();
        }
    }
}
