/*
 * Implements VideoDao on the Room database. A reusable insert adapter and a shared delete
 * statement are built once in the constructor and used by each call. The query binds the pattern,
 * reads the cursor through column indices looked up by name, and builds Voice objects. Each write
 * runs inside a transaction that commits only if the statement finishes without throwing.
 */
package com.bravotra.viwooaudioformat.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravotra.viwooaudioformat.Bean.Voice;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the video table, written by hand in the form Room's processor gives. All methods
 * block the calling thread.
 */
public final class VideoDao_Impl implements VideoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Voice> __insertionAdapterOfVoice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoice = new EntityInsertionAdapter<Voice>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a duplicate path overwrite the old row instead of failing.
        return "INSERT OR REPLACE INTO `video` (`path`,`name`,`duration`,`size`,`time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voice value) {
        // Positions 1 to 5 follow the column order in the query above, and path is bound without a
        // null check because the entity and column require it.
        stmt.bindString(1, value.getPath());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getDuration());
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM video";
      }
    };
  }

  @Override
  public List<Voice> findVideo(final String name) {
    // The statement comes from Room's pool and is released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE name LIKE ?", 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking up indices by name makes a missing column throw instead of reading the wrong
      // field.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized to the row count, so an empty result gives an empty list, never null.
      final List<Voice> _result = new ArrayList<Voice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Voice(_cursor.getString(_cursorIndexOfPath),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.getLong(_cursorIndexOfDuration), _cursor.getLong(_cursorIndexOfSize),
            _cursor.getLong(_cursorIndexOfTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertVideos(final List<Voice> videos) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction, so if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the whole batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoice.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in finally so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
