/*
 * Room database with one table, analytic_event, at schema version 1, and a single DAO created
 * lazily. createOpenHelper builds the RoomOpenHelper delegate that creates, drops and validates
 * the table and records IDENTITY_HASH in room_master_table; on open, Room compares the stored hash
 * with this one. The invalidation tracker watches analytic_event so that its observers hear of
 * writes, and clearAllTables empties the table in a transaction.
 */
package com.ellevan.romance.analysis.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.analytics.dao.AnalyticEventDao;
import app.analytics.dao.AnalyticEventDao_Impl;

/**
 * What Room's annotation processor generates for AnalyticDataBase (written out here: the build has
 * no Room processor for this Kotlin version).
 */
public final class AnalyticDataBase_Impl extends AnalyticDataBase {
  /**
   * Passed to RoomOpenHelper as both the identity and the legacy hash. Changing the table needs a
   * new hash and version, or opening an existing file fails Room's integrity check.
   */
  private static final String IDENTITY_HASH = "analytic_event_v1";

  /**
   * Must match onValidateSchema column for column, or validation rejects the freshly created
   * table.
   */
  private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `analytic_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` TEXT, `event_time` INTEGER, `event_data` TEXT, `uid` TEXT, `device_id` TEXT, `app_version` TEXT, `app_channel` TEXT, `sub_channel` TEXT, `package_name` TEXT)";

  /**
   * volatile makes a DAO published by one thread visible to all others without locking.
   */
  private volatile AnalyticEventDao _analyticEventDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        // The master row holds the hash in the fixed row that RoomOpenHelper reads back on the
        // next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Drops only the data table, as destructive migration needs; room_master_table is left
        // alone.
        db.execSQL("DROP TABLE IF EXISTS `analytic_event`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Keeps the open handle and starts change tracking before any query runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // The table has no FTS, so there are no such triggers to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> columns = new HashMap<>(10);
        // id is the only non-null column and holds primary key position 1; every other column is
        // nullable and outside the key.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String name : new String[] {"event_id", "event_data", "uid", "device_id", "app_version", "app_channel", "sub_channel", "package_name"}) {
          columns.put(name, new TableInfo.Column(name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        columns.put("event_time", new TableInfo.Column("event_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo expected = new TableInfo("analytic_event", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo existing = TableInfo.read(db, "analytic_event");
        if (!expected.equals(existing)) {
          // RoomOpenHelper turns a false result into an IllegalStateException that carries this
          // text.
          return new RoomOpenHelper.ValidationResult(false, "analytic_event(AnalyticEventEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(callback).build();
    // A null config.name gives an in-memory database.
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; analytic_event is the only table whose writes are tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "analytic_event");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    assertNotMainThread();
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      db.execSQL("DELETE FROM `analytic_event`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // The checkpoint and VACUUM run even when the delete fails. VACUUM is skipped inside an
      // enclosing transaction, where SQLite refuses it.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AnalyticEventDao analyticEventDao() {
    if (_analyticEventDao != null) {
      return _analyticEventDao;
    }
    // Double-checked locking: the second null test inside the lock stops two threads from creating
    // two DAOs.
    synchronized (this) {
      if (_analyticEventDao == null) {
        _analyticEventDao = new AnalyticEventDao_Impl(this);
      }
      return _analyticEventDao;
    }
  }
}
