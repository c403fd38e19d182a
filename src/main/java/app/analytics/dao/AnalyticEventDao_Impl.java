/*
 * Implements the DAO over the analytic_event table with two prepared statements and one query.
 * insert and delete each run in one transaction, so a whole batch is written or removed together.
 * loadEvents reads at most 50 rows and maps every column onto a new entity. Null fields are bound
 * and read as SQL NULL.
 */
package app.analytics.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellevan.romance.databean.analysis.AnalyticEventEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What Room's annotation processor generates for AnalyticEventDao (written out here: the build has
 * no Room processor for this Kotlin version).
 */
public final class AnalyticEventDao_Impl implements AnalyticEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnalyticEventEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AnalyticEventEntity> __deletionAdapter;

  public AnalyticEventDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<AnalyticEventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity left at 0 gets its id from the
        // table; OR REPLACE makes an existing id overwrite its row instead of failing.
        return "INSERT OR REPLACE INTO `analytic_event` (`id`,`event_id`,`event_time`,`event_data`,`uid`,`device_id`,`app_version`,`app_channel`,`sub_channel`,`package_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, AnalyticEventEntity entity) {
        // Indexes must follow the column list above: 1 is id, then the nine columns in order.
        stmt.bindLong(1, entity.getId());
        bindText(stmt, 2, entity.getEvent_id());
        // Unboxing a null event_time would throw, so it is bound as SQL NULL.
        if (entity.getEvent_time() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getEvent_time());
        }
        bindText(stmt, 4, entity.getEvent_data());
        bindText(stmt, 5, entity.getUid());
        bindText(stmt, 6, entity.getDevice_id());
        bindText(stmt, 7, entity.getApp_version());
        bindText(stmt, 8, entity.getApp_channel());
        bindText(stmt, 9, entity.getSub_channel());
        bindText(stmt, 10, entity.getPackage_name());
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<AnalyticEventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by id alone; an entity's other fields are ignored.
        return "DELETE FROM `analytic_event` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, AnalyticEventEntity entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * Maps a null string to SQL NULL instead of passing null to bindString.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final AnalyticEventEntity... events) {
    // Throws if the caller is inside a suspending Room transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(events);
      // Without this mark endTransaction rolls back, so an exception on any row keeps none of the
      // batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AnalyticEventEntity... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete runs once per entity; an id with no row changes nothing.
      __deletionAdapter.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AnalyticEventEntity> loadEvents() {
    // LIMIT 0,50 skips nothing and returns at most 50 rows, the size Analytics compares against to
    // decide whether to upload again at once.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM analytic_event LIMIT 0,50", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, statement, false, null);
    try {
      // Indexes are looked up by name once; a missing column throws before any row is read.
      final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int eventId = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
      final int eventTime = CursorUtil.getColumnIndexOrThrow(cursor, "event_time");
      final int eventData = CursorUtil.getColumnIndexOrThrow(cursor, "event_data");
      final int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      final int deviceId = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
      final int appVersion = CursorUtil.getColumnIndexOrThrow(cursor, "app_version");
      final int appChannel = CursorUtil.getColumnIndexOrThrow(cursor, "app_channel");
      final int subChannel = CursorUtil.getColumnIndexOrThrow(cursor, "sub_channel");
      final int packageName = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
      final List<AnalyticEventEntity> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final AnalyticEventEntity item = new AnalyticEventEntity();
        item.setId(cursor.getInt(id));
        item.setEvent_id(cursor.isNull(eventId) ? null : cursor.getString(eventId));
        // isNull is checked first so a NULL column stays null rather than being read as a number.
        item.setEvent_time(cursor.isNull(eventTime) ? null : cursor.getLong(eventTime));
        item.setEvent_data(cursor.isNull(eventData) ? null : cursor.getString(eventData));
        item.setUid(cursor.isNull(uid) ? null : cursor.getString(uid));
        item.setDevice_id(cursor.isNull(deviceId) ? null : cursor.getString(deviceId));
        item.setApp_version(cursor.isNull(appVersion) ? null : cursor.getString(appVersion));
        item.setApp_channel(cursor.isNull(appChannel) ? null : cursor.getString(appChannel));
        item.setSub_channel(cursor.isNull(subChannel) ? null : cursor.getString(subChannel));
        item.setPackage_name(cursor.isNull(packageName) ? null : cursor.getString(packageName));
        result.add(item);
      }
      return result;
    } finally {
      // The finally block closes the cursor and returns the query to Room's pool even when mapping
      // throws.
      cursor.close();
      statement.release();
    }
  }
}
