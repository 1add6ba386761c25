/*
 * Builds Room's runtime pieces for this database. It wires `PrireRoDBOpenCallback` into an open
 * helper, tracks changes across the app tables, declares the type converters the DAO needs and
 * reports no auto-migrations. It also hands out one lazily created DAO per database instance.
 */
package com.prirero.android.domain.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.AppDao;
import o.AppDao_Impl;

public final class PrireRoDB_Impl extends PrireRoDB {
    private volatile AppDao dao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Wrapping the delegate in `RoomOpenHelper` routes the framework's create, upgrade and
        // open calls to `PrireRoDBOpenCallback`.
        RoomOpenHelper event = new RoomOpenHelper(configuration, new PrireRoDBOpenCallback(this), "", "");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(configuration.name);
        builder.callback(event);
        SupportSQLiteOpenHelper.Configuration config = builder.build();
        // The configured factory builds the platform helper, using the database file name from the
        // Room configuration.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The empty maps mean no shadow tables and no views are tracked; invalidation covers only
        // the listed table names.
        return new InvalidationTracker(this, hashMap, hashMap2, new String[]{"accounts", "responses", "events", "event_locks", "analytics_events", "blocked_users", ""});
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        // Maps `AppDao` to the converter classes its implementation reports, so Room can check
        // that they were supplied.
        typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
        return typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final AppDao appDao() {
        AppDao instance;
        // Lock-free fast path: the field is volatile, so a non-null read sees a fully constructed
        // DAO.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            // Re-checking under the lock keeps two racing threads from each creating an
            // `AppDao_Impl`.
            if (this.dao == null) {
                this.dao = new AppDao_Impl(this);
            }
            instance = this.dao;
        }
        return instance;
    }
}
