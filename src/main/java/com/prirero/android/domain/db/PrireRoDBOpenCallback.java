/*
 * Creates, drops, opens and checks the SQLite schema for a Room database at schema version 8. The
 * schema has seven app tables plus Room's master table. Room calls the delegate methods on the
 * owning `PrireRoDB_Impl`: `createAllTables` on first creation, `onOpen` on every open,
 * `onPreMigrate` before migrations, and `onValidateSchema` to compare the live tables against the
 * expected `TableInfo`. The static fields are shared by all instances and hold the tables, keys
 * and counters that `decodeString` and `decodeKey` read and update. Some column names in
 * `onValidateSchema` are produced at run time by `decodeString`, which locates its helper methods
 * through reflection.
 */
package com.prirero.android.domain.db;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.WorkInfo$State;
import o.setRunInForeground;

final class PrireRoDBOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * Read by `decodeString` in place of `byteTable` when `byteTable` is null, on both the length
     * lookup and the per-character path; each entry is XORed with a 64-bit constant before use.
     */
    private static short[] shortTable;
    /**
     * Sequence that `decodeKey` walks from a start index, subtracting each entry from a running
     * value to produce successive characters.
     */
    public static final byte[] encodedBytes = {};
    public static final int keyLength = 132;
    /**
     * `stateA` and `stateB` are written only inside `decodeString`, and `counterA` and `counterB`
     * only in the delegate callbacks; every write stores a value reduced modulo 128.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * Passed as the second argument to the reflective index lookup in `decodeString`; after XOR
     * with the 64-bit constant it also offsets the start position in the tables.
     */
    private static int keyA = 829295635;
    /**
     * Handed as the `int` argument to the four-argument reflective call that yields the builder
     * receiving the first character.
     */
    private static int keyB = -408561700;
    /**
     * When non-null, `decodeString` reads characters from this table and `shortTable` is ignored;
     * its null-ness alone picks the branch.
     */
    private static byte[] byteTable = {};
    /**
     * Second argument to the first reflective call in `decodeString`; XORed with the 64-bit
     * constant, it is also added to the length read from a table.
     */
    private static int salt = 1813825785;
    /**
     * Owning database; supplies the callback list and the attach and invalidation hooks that
     * `onOpen` relies on.
     */
    private PrireRoDB_Impl database;

    /**
     * The 8 passed to the superclass is the schema version that Room compares with the stored
     * version to decide between create, migrate or plain open.
     */
    PrireRoDBOpenCallback(PrireRoDB_Impl prireRoDB) {
        super(8);
        this.database = prireRoDB;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        counterB = (counterA + 19) % 128;
        // Accounts are keyed by `id` alone; only `type`, `credentials`, `expired` and
        // `maxRefreshDelay` are declared NOT NULL besides the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        // Cached responses use a composite key of (`endPoint`, `appEIDPID`), so the same endpoint
        // can hold one row per `appEIDPID`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
        // The composite primary key leads with `endPoint`, so this separate index lets queries
        // that filter only on `appEIDPID` avoid a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `eventActions` TEXT NOT NULL, `i18n` TEXT NOT NULL, `analyticsEndpoint` TEXT NOT NULL, `theme` TEXT NOT NULL, `allNavs` TEXT NOT NULL, `menuItems` TEXT NOT NULL, `bottomBarItems` TEXT NOT NULL, `offlineBannerUrl` TEXT NOT NULL, `offlineAgenda` TEXT NOT NULL, `lastOfflineRefreshMillis` INTEGER NOT NULL, `dynamicExtensions` TEXT NOT NULL, `config` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, `anonymizedPid` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
        // Deleting an `events` row cascades to its lock rows, but SQLite enforces this only while
        // foreign keys are switched on, which `onOpen` does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column so that cascade deletes and lookups by event do not scan
        // the whole lock table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`appEidPid` TEXT NOT NULL, `pid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `pid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_uuids` (`appEidPid` TEXT NOT NULL, `uuids` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        // Room's master table holds one row with the schema identity hash; Room checks it on later
        // opens to detect a schema that no longer matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '530c23770c8be418725ccf90673a5d03')");
        int i2 = (counterA + 23) % 128;
        counterB = i2;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Every statement uses IF EXISTS, so dropping a database in which some tables are already
        // gone does not fail.
        db.execSQL("DROP TABLE IF EXISTS `accounts`");
        db.execSQL("DROP TABLE IF EXISTS `responses`");
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `event_locks`");
        db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
        db.execSQL("DROP TABLE IF EXISTS `blocked_users`");
        db.execSQL("DROP TABLE IF EXISTS `content_uuids`");
        // When a callback list exists, it is walked by index; a null list skips the loop entirely.
        if (!(this.database.callbacks == null)) {
            int i = (counterA + 115) % 128;
            counterB = i;
            try {
                int size = this.database.callbacks.size();
                for (int i2 = 0; !(i2 == size); i2++) {
                    this.database.callbacks.get(i2);
                    int i3 = (counterA + 95) % 128;
                    counterB = i3;
                }
            } catch (Exception e) {
                // Rethrows the caught exception unchanged, so a failure while walking the list
                // propagates to Room.
                throw e;
            }
        }
        int i4 = (counterA + 115) % 128;
        counterB = i4;
        if (i4 % 2 == 0) {
            ((PrireRoDBOpenCallback) null).hashCode();
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        int i = (counterB + 57) % 128;
        counterA = i;
        if (i % 2 != 0) {
            int i2 = 68 / 0;
        }
        // The ternary yields `'b'` only for a null list, and `'b' != 'b'` is false, so the
        // negation makes the method return early exactly when `callbacks` is null.
        if (!((this.database.callbacks == null ? 'b' : '.') != 'b')) {
            return;
        }
        int i3 = 0;
        int size = this.database.callbacks.size();
        // The character test is `'X'` while `i3 < size`, so the loop visits indices 0 through
        // `size - 1`; with an empty list it runs zero times.
        while ((i3 < size ? 'X' : (char) 1) == 'X') {
            counterB = (counterA + 99) % 128;
            try {
                this.database.callbacks.get(i3);
                i3++;
            } catch (Exception e) {
                throw e;
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        counterA = (counterB + 57) % 128;
        // The database object is attached to this connection first, so that later setup and the
        // callbacks run against the connection being opened.
        this.database.attachDatabase(db);
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before any callback runs, so that queries
        // issued from a callback's `onOpen` are already tracked.
        this.database.initInvalidationTracker(db);
        // User callbacks are notified in list order and only after the connection is fully
        // prepared; a null list means no callbacks.
        if (this.database.callbacks != null) {
            int size = this.database.callbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) this.database.callbacks.get(i)).onOpen(db);
                counterA = (counterB + 111) % 128;
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Both branches drop Room's FTS sync triggers before migrations run, so migration steps
        // can alter tables without those triggers firing.
        int i = (counterA + 75) % 128;
        counterB = i;
        if (i % 2 != 0) {
            DBUtil.dropFtsSyncTriggers(db);
        } else {
            DBUtil.dropFtsSyncTriggers(db);
            ((PrireRoDBOpenCallback) null).hashCode();
        }
        int i2 = (counterB + 17) % 128;
        counterA = i2;
        if (i2 % 2 != 0) {
            int i3 = 83 / 0;
        }
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table is checked the same way: build the expected columns, foreign keys and
        // indices, read the actual ones with `TableInfo.read`, compare them, and return a failure
        // on the first mismatch.
        Map map = new HashMap(11);
        // `TableInfo.Column` takes (name, SQL type, notNull, primary-key position, default,
        // source); position 0 means not in the key, while 1, 2 and so on give the order within a
        // composite key.
        map.put("", new TableInfo.Column("", "TEXT", true, 1, null, 1));
        map.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        map.put("branding", new TableInfo.Column("branding", "TEXT", false, 0, null, 1));
        map.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
        map.put("credentials", new TableInfo.Column("credentials", "TEXT", true, 0, null, 1));
        map.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
        map.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        map.put("lastInvitationRefresh", new TableInfo.Column("lastInvitationRefresh", "TEXT", false, 0, null, 1));
        map.put("maxRefreshDelay", new TableInfo.Column("maxRefreshDelay", "INTEGER", true, 0, null, 1));
        map.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));
        map.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("accounts", map, hashSet, hashSet2);
        // `TableInfo.read` is called three times per table, each time reading the schema from the
        // database, and only one field is kept from each call.
        Map<String, TableInfo.Column> columns = TableInfo.read(db, "accounts").columns;
        Set<TableInfo.ForeignKey> foreignKeys = TableInfo.read(db, "accounts").foreignKeys;
        Set<TableInfo.Index> indices = TableInfo.read(db, "accounts").indices;
        TableInfo tableInfo2 = new TableInfo("accounts", columns, foreignKeys, indices);
        // On a mismatch, the message carries both the expected and the found `TableInfo`, and the
        // remaining tables are not checked.
        if (!tableInfo.equals(tableInfo2)) {
            int i = (counterA + 15) % 128;
            counterB = i;
            return new RoomOpenHelper.ValidationResult(false, "accounts(com.prirero.android.domain.db.dto.DBAccount).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        Map map2 = new HashMap(4);
        // Key positions 1 and 2 match PRIMARY KEY(`endPoint`, `appEIDPID`) in `createAllTables`;
        // swapping them would fail validation.
        map2.put("endPoint", new TableInfo.Column("endPoint", "TEXT", true, 1, null, 1));
        map2.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 2, null, 1));
        map2.put("paramsHash", new TableInfo.Column("paramsHash", "INTEGER", true, 0, null, 1));
        map2.put("responseJson", new TableInfo.Column("responseJson", "TEXT", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(1);
        List asList = Arrays.asList("appEIDPID");
        List asList2 = Arrays.asList("");
        // The index is expected to be non-unique on `appEIDPID` alone, matching the CREATE INDEX
        // in `createAllTables`.
        hashSet4.add(new TableInfo.Index("index_responses_appEIDPID", false, asList, asList2));
        TableInfo tableInfo3 = new TableInfo("responses", map2, hashSet3, hashSet4);
        Map<String, TableInfo.Column> columns2 = TableInfo.read(db, "responses").columns;
        Set<TableInfo.ForeignKey> foreignKeys2 = TableInfo.read(db, "responses").foreignKeys;
        Set<TableInfo.Index> indices2 = TableInfo.read(db, "responses").indices;
        TableInfo tableInfo4 = new TableInfo("responses", columns2, foreignKeys2, indices2);
        if (!tableInfo3.equals(tableInfo4)) {
            return new RoomOpenHelper.ValidationResult(false, "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfo4);
        }
        // The initial capacity equals this table's 39 columns, just as 11, 4, 5 and 2 are used for
        // the other tables.
        Map map3 = new HashMap(39);
        map3.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        map3.put("pid", new TableInfo.Column("pid", "TEXT", true, 0, null, 1));
        map3.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 1, null, 1));
        map3.put("actCode", new TableInfo.Column("actCode", "TEXT", true, 0, null, 1));
        map3.put("authKey", new TableInfo.Column("authKey", "TEXT", true, 0, null, 1));
        map3.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
        map3.put("isActivating", new TableInfo.Column("isActivating", "INTEGER", true, 0, null, 1));
        map3.put("isInvitation", new TableInfo.Column("isInvitation", "INTEGER", true, 0, null, 1));
        map3.put("isTestEvent", new TableInfo.Column("isTestEvent", "INTEGER", true, 0, null, 1));
        map3.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, 1));
        map3.put("mixPanelPID", new TableInfo.Column("mixPanelPID", "TEXT", true, 0, null, 1));
        map3.put("activationUUID", new TableInfo.Column("activationUUID", "TEXT", true, 0, null, 1));
        map3.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0, null, 1));
        map3.put("manifest", new TableInfo.Column("manifest", "TEXT", true, 0, null, 1));
        map3.put("nodeUrl", new TableInfo.Column("nodeUrl", "TEXT", true, 0, null, 1));
        map3.put("parentEvent", new TableInfo.Column("parentEvent", "TEXT", true, 0, null, 1));
        map3.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        map3.put("eventDescription", new TableInfo.Column("eventDescription", "TEXT", true, 0, null, 1));
        map3.put("eventSettings", new TableInfo.Column("eventSettings", "TEXT", true, 0, null, 1));
        map3.put("eventConfig", new TableInfo.Column("eventConfig", "TEXT", true, 0, null, 1));
        map3.put("eventActions", new TableInfo.Column("eventActions", "TEXT", true, 0, null, 1));
        // Each decoded column name takes five arguments, built from constants combined with
        // platform calls given zero or empty inputs, and a one-element array receives the result.
        byte axisFromString = (byte) (20 - MotionEvent.axisFromString(""));
        short size = (short) (-59 - View.MeasureSpec.getSize(0));
        int deadChar = -121 - KeyEvent.getDeadChar(0, 0);
        Object[] objArr = new Object[1];
        decodeString(axisFromString, size, deadChar, -1567802514 - (ViewConfiguration.getScrollBarSize() >> 8), 1950802188 - Color.argb(0, 0, 0, 0), objArr);
        // The decoded text is interned and used as the map key; a second `decodeString` call with
        // different arguments supplies the name stored inside the `Column`.
        String intern = ((String) objArr[0]).intern();
        byte capsMode = (byte) (21 - TextUtils.getCapsMode("", 0, 0));
        short deadChar2 = (short) (KeyEvent.getDeadChar(0, 0) - 59);
        Object[] objArr2 = new Object[1];
        decodeString(capsMode, deadChar2, -121 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (ViewConfiguration.getScrollDefaultDelay() >> 16) - 1567802514, TextUtils.getOffsetBefore("", 0) + 1950802188, objArr2);
        map3.put(intern, new TableInfo.Column(((String) objArr2[0]).intern(), "TEXT", true, 0, null, 1));
        map3.put("analyticsEndpoint", new TableInfo.Column("analyticsEndpoint", "TEXT", true, 0, null, 1));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        byte f = (byte) (-34 - (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1));
        short resolveSize = (short) (110 - View.resolveSize(0, 0));
        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0) - 121;
        int packedPositionChild = -1567802511 - ExpandableListView.getPackedPositionChild(0L);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object[] objArr3 = new Object[1];
        // The sign of a value is folded into the last argument as -1, 0 or 1, so the argument
        // varies with the runtime value.
        decodeString(f, resolveSize, absoluteGravity, packedPositionChild, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1950802198, objArr3);
        String intern2 = ((String) objArr3[0]).intern();
        byte resolveSize2 = (byte) (-34 - View.resolveSize(0, 0));
        short resolveOpacity = (short) (110 - Drawable.resolveOpacity(0, 0));
        int mirror = -73 - AndroidCharacter.getMirror('0');
        float minVolume = AudioTrack.getMinVolume();
        Object[] objArr4 = new Object[1];
        decodeString(resolveSize2, resolveOpacity, mirror, (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) - 1567802510, 1950802199 - Color.red(0), objArr4);
        map3.put(intern2, new TableInfo.Column(((String) objArr4[0]).intern(), "TEXT", true, 0, null, 1));
        map3.put("allNavs", new TableInfo.Column("allNavs", "TEXT", true, 0, null, 1));
        map3.put("menuItems", new TableInfo.Column("menuItems", "TEXT", true, 0, null, 1));
        map3.put("bottomBarItems", new TableInfo.Column("bottomBarItems", "TEXT", true, 0, null, 1));
        map3.put("offlineBannerUrl", new TableInfo.Column("offlineBannerUrl", "TEXT", true, 0, null, 1));
        map3.put("offlineAgenda", new TableInfo.Column("offlineAgenda", "TEXT", true, 0, null, 1));
        map3.put("lastOfflineRefreshMillis", new TableInfo.Column("lastOfflineRefreshMillis", "INTEGER", true, 0, null, 1));
        map3.put("dynamicExtensions", new TableInfo.Column("dynamicExtensions", "TEXT", true, 0, null, 1));
        float maxVolume = AudioTrack.getMaxVolume();
        byte f2 = (byte) ((maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1) + 126);
        short scrollDefaultDelay = (short) (-53 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
        int indexOf = TextUtils.indexOf("", '0', 0, 0) - 120;
        int argb = Color.argb(0, 0, 0, 0) - 1567802505;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Object[] objArr5 = new Object[1];
        decodeString(f2, scrollDefaultDelay, indexOf, argb, 1950802182 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), objArr5);
        String intern3 = ((String) objArr5[0]).intern();
        byte longPressTimeout = (byte) (127 - (ViewConfiguration.getLongPressTimeout() >> 16));
        short maximumFlingVelocity = (short) (-53 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        int windowTouchSlop = -121 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int realtimeOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1567802506;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] objArr6 = new Object[1];
        decodeString(longPressTimeout, maximumFlingVelocity, windowTouchSlop, realtimeOffset, 1950802183 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), objArr6);
        map3.put(intern3, new TableInfo.Column(((String) objArr6[0]).intern(), "TEXT", true, 0, null, 1));
        map3.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        map3.put("timeZoneName", new TableInfo.Column("timeZoneName", "TEXT", true, 0, null, 1));
        map3.put("stage", new TableInfo.Column("stage", "TEXT", true, 0, null, 1));
        map3.put("activeEvent", new TableInfo.Column("activeEvent", "INTEGER", true, 0, null, 1));
        map3.put("isActivationStoryboardChecked", new TableInfo.Column("isActivationStoryboardChecked", "INTEGER", true, 0, null, 1));
        map3.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        map3.put("anonymizedPid", new TableInfo.Column("anonymizedPid", "TEXT", true, 0, null, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        // The `events` table is expected to have no foreign keys or indices; its only key is
        // `appEIDPID`, at position 1.
        TableInfo tableInfo5 = new TableInfo("events", map3, hashSet5, hashSet6);
        Map<String, TableInfo.Column> columns3 = TableInfo.read(db, "events").columns;
        Set<TableInfo.ForeignKey> foreignKeys3 = TableInfo.read(db, "events").foreignKeys;
        Set<TableInfo.Index> indices3 = TableInfo.read(db, "events").indices;
        TableInfo tableInfo6 = new TableInfo("events", columns3, foreignKeys3, indices3);
        if (!tableInfo5.equals(tableInfo6)) {
            return new RoomOpenHelper.ValidationResult(false, "events(com.prirero.android.domain.data.model.PrireRoEvent).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfo6);
        }
        Map map4 = new HashMap(5);
        map4.put("", new TableInfo.Column("", "INTEGER", true, 1, null, 1));
        map4.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 0, null, 1));
        map4.put("areBiometricsEnabled", new TableInfo.Column("areBiometricsEnabled", "INTEGER", true, 0, null, 1));
        map4.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, 1));
        map4.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        HashSet hashSet7 = new HashSet(1);
        // `ForeignKey` takes (referenced table, onDelete, onUpdate, local columns, referenced
        // columns); CASCADE and NO ACTION mirror the clauses in the CREATE TABLE for
        // `event_locks`.
        hashSet7.add(new TableInfo.ForeignKey("events", "CASCADE", "NO ACTION", Arrays.asList("appEIDPID"), Arrays.asList("appEIDPID")));
        HashSet hashSet8 = new HashSet(1);
        hashSet8.add(new TableInfo.Index("index_event_locks_appEIDPID", false, Arrays.asList("appEIDPID"), Arrays.asList("")));
        TableInfo tableInfo7 = new TableInfo("event_locks", map4, hashSet7, hashSet8);
        Map<String, TableInfo.Column> columns4 = TableInfo.read(db, "event_locks").columns;
        Set<TableInfo.ForeignKey> foreignKeys4 = TableInfo.read(db, "event_locks").foreignKeys;
        Set<TableInfo.Index> indices4 = TableInfo.read(db, "event_locks").indices;
        TableInfo tableInfo8 = new TableInfo("event_locks", columns4, foreignKeys4, indices4);
        if (!tableInfo7.equals(tableInfo8)) {
            return new RoomOpenHelper.ValidationResult(false, "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n Expected:\n" + tableInfo7 + "\n Found:\n" + tableInfo8);
        }
        Map map5 = new HashMap(2);
        // `analytics_events` holds one row per `appEidPid`, with that column alone as the key.
        map5.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        map5.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, 1));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo tableInfo9 = new TableInfo("analytics_events", map5, hashSet9, hashSet10);
        Map<String, TableInfo.Column> columns5 = TableInfo.read(db, "analytics_events").columns;
        Set<TableInfo.ForeignKey> foreignKeys5 = TableInfo.read(db, "analytics_events").foreignKeys;
        Set<TableInfo.Index> indices5 = TableInfo.read(db, "analytics_events").indices;
        TableInfo tableInfo10 = new TableInfo("analytics_events", columns5, foreignKeys5, indices5);
        if (!tableInfo9.equals(tableInfo10)) {
            return new RoomOpenHelper.ValidationResult(false, "analytics_events(com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents).\n Expected:\n" + tableInfo9 + "\n Found:\n" + tableInfo10);
        }
        Map map6 = new HashMap(2);
        // Both columns form the key, so each (`appEidPid`, `pid`) pair can appear only once.
        map6.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        map6.put("pid", new TableInfo.Column("pid", "TEXT", true, 2, null, 1));
        HashSet hashSet11 = new HashSet(0);
        HashSet hashSet12 = new HashSet(0);
        TableInfo tableInfo11 = new TableInfo("blocked_users", map6, hashSet11, hashSet12);
        Map<String, TableInfo.Column> columns6 = TableInfo.read(db, "blocked_users").columns;
        Set<TableInfo.ForeignKey> foreignKeys6 = TableInfo.read(db, "blocked_users").foreignKeys;
        Set<TableInfo.Index> indices6 = TableInfo.read(db, "blocked_users").indices;
        TableInfo tableInfo12 = new TableInfo("blocked_users", columns6, foreignKeys6, indices6);
        if (!tableInfo11.equals(tableInfo12)) {
            return new RoomOpenHelper.ValidationResult(false, "blocked_users(com.prirero.android.domain.db.dto.DBBlockedUser).\n Expected:\n" + tableInfo11 + "\n Found:\n" + tableInfo12);
        }
        Map map7 = new HashMap(2);
        map7.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        map7.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        HashSet hashSet13 = new HashSet(0);
        HashSet hashSet14 = new HashSet(0);
        TableInfo tableInfo13 = new TableInfo("", map7, hashSet13, hashSet14);
        Map<String, TableInfo.Column> columns7 = TableInfo.read(db, "").columns;
        Set<TableInfo.ForeignKey> foreignKeys7 = TableInfo.read(db, "").foreignKeys;
        Set<TableInfo.Index> indices7 = TableInfo.read(db, "").indices;
        TableInfo tableInfo14 = new TableInfo("", columns7, foreignKeys7, indices7);
        if (!tableInfo13.equals(tableInfo14)) {
            return new RoomOpenHelper.ValidationResult(false, "content_uuids(com.prirero.android.domain.db.dto.DBContentUuids).\n Expected:\n" + tableInfo13 + "\n Found:\n" + tableInfo14);
        }
        // Reached only when every table matched; a valid result carries no message.
        RoomOpenHelper.ValidationResult parcelizer = new RoomOpenHelper.ValidationResult(true, null);
        int i2 = (counterB + 5) % 128;
        counterA = i2;
        if (i2 % 2 != 0) {
            int i3 = 38 / 0;
        }
        return parcelizer;
    }

    // Decodes an obfuscated string from the given parameters and stores it in objArr[0].
    private static void decodeString(byte b, short s, int i, int i2, int i3, Object[] objArr) {
        // Any `Throwable`, checked or not, is rethrown unwrapped through `sneakyThrow`.
        try {
            setRunInForeground state = new setRunInForeground();
            StringBuilder sb = new StringBuilder();
            int i4 = salt;
            byte b2;
            byte b3;
            byte b4;
            int intValue;
            try {
                Object[] objArr2 = new Object[2];
                objArr2[1] = i4;
                objArr2[0] = i;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // A helper returns a `Class`, whose static (int, int) method, named by
                // `decodeKey`, is invoked with `i` and `salt`; the resulting `Integer` is the
                // character count, and -1 selects a table lookup instead.
                Class cls = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 56460), (ViewConfiguration.getWindowTouchSlop() >> 8) + 21, 463 - ((byte) KeyEvent.getModifierMetaStateMask()));
                b2 = (byte) 0;
                b3 = b2;
                b4 = b3;
                intValue = (Integer) cls.getMethod(decodeKey(b2, b3, b4), int.class, int.class).invoke(null, objArr2);
            } catch (Throwable th) {
                // Reflection wraps callee exceptions, so the cause is rethrown when present; this
                // lets the original exception surface instead of the wrapper.
                Throwable cause = th.getCause();
                if (cause == null) {
                    throw th;
                }
                throw cause;
            }
            // When `lookup` is true, the count comes from a table entry, and the flag also adds 1
            // to the start index below.
            boolean lookup = intValue == -1;
            if (lookup) {
                int i5 = stateB + 113;
                stateA = i5 % 128;
                byte[] bArr = byteTable;
                if (i5 % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                // Each byte is passed through a reflective one-argument method, producing a
                // transformed copy; this path runs only when `byteTable` is non-null.
                if (bArr != null) {
                    int i6 = stateA + 49;
                    stateB = i6 % 128;
                    int length = bArr.length;
                    byte[] bArr2 = new byte[length];
                    for (int i7 = 0; i7 < length; i7++) {
                        byte b5 = bArr[i7];
                        byte byteValue;
                        try {
                            Object[] objArr3 = {(int) b5};
                            Class cls = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (38857 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), Gravity.getAbsoluteGravity(0, 0) + 35, 574 - Drawable.resolveOpacity(0, 0));
                            byte b6 = (byte) 1;
                            byte b7 = (byte) (b6 - 1);
                            byteValue = (Byte) cls.getMethod(decodeKey(b6, b7, b7), int.class).invoke(null, objArr3);
                        } catch (Throwable th2) {
                            Throwable cause2 = th2.getCause();
                            if (cause2 == null) {
                                throw th2;
                            }
                            throw cause2;
                        }
                        bArr2[i7] = byteValue;
                    }
                    bArr = bArr2;
                }
                if (bArr != null) {
                    byte[] bArr3 = byteTable;
                    int i8 = keyA;
                    int index;
                    try {
                        Object[] objArr4 = new Object[2];
                        objArr4[1] = i8;
                        objArr4[0] = i2;
                        char c = (char) (56461 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        int i9 = 21 - TextUtils.indexOf("", "");
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        // Finds the table index for `i2` and `keyA` with the same two-int method
                        // that produced the count.
                        index = (Integer) ((Class) WorkInfo$State.AudioAttributesCompatParcelizer(c, i9, 464 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))).getMethod(decodeKey(b2, b3, b4), int.class, int.class).invoke(null, objArr4);
                    } catch (Throwable th3) {
                        Throwable cause3 = th3.getCause();
                        if (cause3 == null) {
                            throw th3;
                        }
                        throw cause3;
                    }
                    // The count is the table byte plus `salt`, each XORed with the 64-bit constant
                    // and then truncated to a byte, so it lies in -128..127.
                    intValue = (byte) ((byte) (int) (bArr3[index] ^ 0xb9d6480a6c1cc881L) + (int) (salt ^ 0xb9d6480a6c1cc881L));
                } else {
                    // Without a byte table, the count is read from `shortTable` at `i2` offset by
                    // the XORed `keyA`, and truncated to a short.
                    intValue = (short) ((short) (int) (shortTable[i2 + (int) (keyA ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L) + (int) (salt ^ 0xb9d6480a6c1cc881L));
                }
            }
            // A count of zero or less skips decoding entirely, and the method stores an empty
            // string.
            if (intValue > 0) {
                // Sets the starting table position from `i2`, the count and the XORed `keyA`; the
                // loop then reads backwards from it by post-decrement.
                state.AudioAttributesCompatParcelizer = i2 + intValue - 2 + (int) (keyA ^ 0xb9d6480a6c1cc881L) + (lookup ? 1 : 0);
                int i10 = keyB;
                Object result;
                try {
                    Object[] objArr5 = new Object[4];
                    objArr5[3] = sb;
                    objArr5[2] = i10;
                    objArr5[1] = i3;
                    objArr5[0] = state;
                    // A four-argument reflective call receives the state, `i3`, `keyB` and the
                    // builder; its return value is treated as a `StringBuilder` and receives the
                    // state's current character as the first output character.
                    result = ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (-1 - ((byte) KeyEvent.getModifierMetaStateMask())), 24 - View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.getMode(0))).getMethod("", Object.class, int.class, int.class, Object.class).invoke(null, objArr5);
                } catch (Throwable th4) {
                    Throwable cause4 = th4.getCause();
                    if (cause4 == null) {
                        throw th4;
                    }
                    throw cause4;
                }
                ((StringBuilder) result).append(state.IconCompatParcelizer);
                // Remembers the character just emitted, because each later character is computed
                // relative to the one before it.
                state.read = state.IconCompatParcelizer;
                byte[] bArr4 = byteTable;
                if (bArr4 != null) {
                    int length2 = bArr4.length;
                    byte[] bArr5 = new byte[length2];
                    for (int i11 = 0; i11 < length2; i11++) {
                        // XOR with a long and a cast back to byte keeps only the low 8 bits of the
                        // constant for each byte.
                        bArr5[i11] = (byte) (int) (bArr4[i11] ^ 0xb9d6480a6c1cc881L);
                    }
                    bArr4 = bArr5;
                }
                boolean hasBytes = bArr4 != null;
                state.RemoteActionCompatParcelizer = 1;
                // The counter starts at 1 because one character is already written, so a count of
                // n yields n characters in total.
                while (state.RemoteActionCompatParcelizer < intValue) {
                    int i12 = stateB + 89;
                    stateA = i12 % 128;
                    if (i12 % 2 != 0) {
                        ((PrireRoDBOpenCallback) null).hashCode();
                    }
                    if (hasBytes) {
                        int i13 = stateB + 47;
                        stateA = i13 % 128;
                        byte b8 = (byte) (int) (byteTable[state.AudioAttributesCompatParcelizer--] ^ 0xb9d6480a6c1cc881L);
                        // Each character is the previous character plus `((entry + s) ^ b)`. For
                        // example, with a previous value of 100, entry 3, `s` = 2 and `b` = 1,
                        // this gives (5 ^ 1) = 4, so 104.
                        state.IconCompatParcelizer = (char) (state.read + ((byte) (b8 + s) ^ b));
                    } else {
                        short s2 = (short) (int) (shortTable[state.AudioAttributesCompatParcelizer--] ^ 0xb9d6480a6c1cc881L);
                        // Same chaining on the short path, but the sum is truncated to a short
                        // instead of a byte before the XOR with `b`.
                        state.IconCompatParcelizer = (char) (state.read + ((short) (s2 + s) ^ b));
                        int i13 = stateA + 123;
                        stateB = i13 % 128;
                    }
                    sb.append(state.IconCompatParcelizer);
                    state.read = state.IconCompatParcelizer;
                    state.RemoteActionCompatParcelizer++;
                }
            }
            // Output is returned through `objArr[0]` because the method is void; callers read and
            // cast that slot.
            objArr[0] = sb.toString();
            int i14 = stateB + 39;
            stateA = i14 % 128;
        } catch (Throwable th5) {
            throw sneakyThrow(th5);
        }
    }

    // Builds a reflection method name from encodedBytes.
    private static String decodeKey(byte b, int i, short s) {
        // Start index into `encodedBytes` is `2i + 4`, the length is `1 - 3s`, and the first value
        // is `106 - 4b`; for example `s` = 0 gives a one-character result built from that first
        // value alone.
        int i2 = (i * 2) + 4;
        int i3 = 1 - (s * 3);
        int i4 = 106 - (b * 4);
        byte[] bArr = encodedBytes;
        byte[] bArr2 = new byte[i3];
        int i5 = i3 - 1;
        int i6 = 0;
        // Without an `encodedBytes` array, the first value is taken from the start index minus the
        // last position, and reading starts one entry later.
        if (bArr == null) {
            i4 = i2 + (-i5);
            i2++;
        }
        while (true) {
            bArr2[i6] = (byte) i4;
            int i7 = i6 + 1;
            // The character is stored before the bound check, so exactly `i3` characters are
            // filled and the array is never read past `i5`.
            if (i6 == i5) {
                // The two-argument `String(byte[], int)` constructor uses 0 as the high byte, so
                // each char is its byte taken as 0..255.
                return new String(bArr2, 0);
            }
            // Each following character is the running value minus the next entry, and the index
            // advances one entry at a time.
            i4 += -bArr[i2];
            i2++;
            i6 = i7;
        }
    }

    /**
     * The generic cast is erased at runtime, so any `Throwable` is thrown without a
     * checked-exception declaration; the `RuntimeException` return type lets callers write `throw
     * sneakyThrow(t)`.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
