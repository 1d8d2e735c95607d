/*
 * Reads and writes rows of the music_app table as MusicAppEntity objects through a Room database.
 * Each write has a suspending form, which passes a Callable and the caller's Continuation to
 * CoroutinesRoom.execute, and a blocking Sync form that runs on the calling thread. Every write
 * runs in its own transaction, and bulk inserts are all-or-nothing. The two insertion adapters
 * bind the same nine columns and differ only in how a key conflict is resolved: one replaces the
 * stored row and the other keeps it. The delete and path-update statements are shared objects,
 * acquired per call and released in a finally block.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicAppDao_Impl implements MusicAppDao {
  private final RoomDatabase __db;

  // Used by insertAll and insertAllSync; OR REPLACE means that an incoming row whose key clashes
  // with a stored row takes its place.
  private final EntityInsertionAdapter<MusicAppEntity> __insertionAdapterOfMusicAppEntity;

  // Used by the insertDefaultsIfMissing pair; OR IGNORE keeps the stored row, so if ids 1, 2 and 3
  // are inserted and id 2 clashes, only rows 1 and 3 are written.
  private final EntityInsertionAdapter<MusicAppEntity> __insertionAdapterOfMusicAppEntity_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePathById;

  // Builds all statement helpers up front; each one creates its SQL lazily and binds against the
  // database passed in here.
  public MusicAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMusicAppEntity = new EntityInsertionAdapter<MusicAppEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `music_app` (`id`,`music_name`,`music_img`,`music_icon_key`,`music_path`,`sort`,`music_name_en`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicAppEntity value) {
        // Placeholder numbers follow the column list order in createQuery: 1 is id and 9 is
        // update_time.
        stmt.bindLong(1, value.getId());
        // String fields may be null and are stored as SQL NULL; the int fields id, music_img and
        // sort are bound directly because they cannot be null.
        if (value.getMusic_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMusic_name());
        }
        stmt.bindLong(3, value.getMusic_img());
        if (value.getMusic_icon_key() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMusic_icon_key());
        }
        if (value.getMusic_path() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMusic_path());
        }
        stmt.bindLong(6, value.getSort());
        if (value.getMusic_name_en() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusic_name_en());
        }
        if (value.getCreate_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreate_time());
        }
        if (value.getUpdate_time() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdate_time());
        }
      }
    };
    this.__insertionAdapterOfMusicAppEntity_1 = new EntityInsertionAdapter<MusicAppEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `music_app` (`id`,`music_name`,`music_img`,`music_icon_key`,`music_path`,`sort`,`music_name_en`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicAppEntity value) {
        // Same binding as the REPLACE adapter; the two must stay in step with their shared column
        // list.
        stmt.bindLong(1, value.getId());
        if (value.getMusic_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMusic_name());
        }
        stmt.bindLong(3, value.getMusic_img());
        if (value.getMusic_icon_key() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMusic_icon_key());
        }
        if (value.getMusic_path() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMusic_path());
        }
        stmt.bindLong(6, value.getSort());
        if (value.getMusic_name_en() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusic_name_en());
        }
        if (value.getCreate_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreate_time());
        }
        if (value.getUpdate_time() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdate_time());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM music_app";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePathById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE music_app SET music_path = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<MusicAppEntity> musicApps, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable inside its transaction context, and the caller's
    // coroutine resumes with Unit once the transaction ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMusicAppEntity.insert(musicApps);
          // Marking success before endTransaction commits the inserts; if any insert throws,
          // endTransaction runs without the mark and rolls back every row in the list.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void insertAllSync(final List<MusicAppEntity> musicApps) {
    // Throws if this blocking method is called from inside a transaction that a coroutine is
    // running, because Room does not allow that mix on a thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMusicAppEntity.insert(musicApps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertDefaultsIfMissing(final List<MusicAppEntity> musicApps,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the same transaction pattern as insertAll, but rows that clash with stored ones
          // are skipped instead of overwriting them.
          __insertionAdapterOfMusicAppEntity_1.insert(musicApps);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void insertDefaultsIfMissingSync(final List<MusicAppEntity> musicApps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMusicAppEntity_1.insert(musicApps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts and released only after
        // it ends, so it is never handed to another caller while this delete is still running.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; an empty table deletes nothing and still
          // commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAllSync() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public void updatePathById(final String path, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathById.acquire();
    // Placeholder 1 is the new path and placeholder 2 the id, in the order they appear in the
    // UPDATE text.
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the update throws, so later calls can
      // reacquire it.
      __preparedStmtOfUpdatePathById.release(_stmt);
    }
  }

  @Override
  public Object getAllMusicApps(final Continuation<? super List<MusicAppEntity>> $completion) {
    final String _sql = "SELECT * FROM music_app ORDER BY sort ASC";
    // The second argument is the number of bind arguments, and this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to the read so that cancelling the calling coroutine can abort a query
    // that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MusicAppEntity>>() {
      @Override
      public List<MusicAppEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_name");
          final int _cursorIndexOfMusicImg = CursorUtil.getColumnIndexOrThrow(_cursor, "music_img");
          final int _cursorIndexOfMusicIconKey = CursorUtil.getColumnIndexOrThrow(_cursor, "music_icon_key");
          final int _cursorIndexOfMusicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "music_path");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMusicNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "music_name_en");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          // Sized from the row count and filled in cursor order, so rows come back sorted by sort
          // ascending, and an empty table gives an empty list.
          final List<MusicAppEntity> _result = new ArrayList<MusicAppEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MusicAppEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpMusic_name;
            // A NULL in a text column becomes a null field on the entity; int columns are read
            // with getInt and are not checked for NULL.
            if (_cursor.isNull(_cursorIndexOfMusicName)) {
              _tmpMusic_name = null;
            } else {
              _tmpMusic_name = _cursor.getString(_cursorIndexOfMusicName);
            }
            final int _tmpMusic_img;
            _tmpMusic_img = _cursor.getInt(_cursorIndexOfMusicImg);
            final String _tmpMusic_icon_key;
            if (_cursor.isNull(_cursorIndexOfMusicIconKey)) {
              _tmpMusic_icon_key = null;
            } else {
              _tmpMusic_icon_key = _cursor.getString(_cursorIndexOfMusicIconKey);
            }
            final String _tmpMusic_path;
            if (_cursor.isNull(_cursorIndexOfMusicPath)) {
              _tmpMusic_path = null;
            } else {
              _tmpMusic_path = _cursor.getString(_cursorIndexOfMusicPath);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpMusic_name_en;
            if (_cursor.isNull(_cursorIndexOfMusicNameEn)) {
              _tmpMusic_name_en = null;
            } else {
              _tmpMusic_name_en = _cursor.getString(_cursorIndexOfMusicNameEn);
            }
            final String _tmpCreate_time;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreate_time = null;
            } else {
              _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final String _tmpUpdate_time;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdate_time = null;
            } else {
              _tmpUpdate_time = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            _item = new MusicAppEntity(_tmpId,_tmpMusic_name,_tmpMusic_img,_tmpMusic_icon_key,_tmpMusic_path,_tmpSort,_tmpMusic_name_en,_tmpCreate_time,_tmpUpdate_time);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released whether or not reading a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<MusicAppEntity> getAllMusicAppsSync() {
    // Same mapping as getAllMusicApps, but it runs on the calling thread and has no cancellation
    // signal.
    final String _sql = "SELECT * FROM music_app ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after the query object is acquired but before the cursor is opened, so a call from
    // inside a suspending transaction fails before any read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_name");
      final int _cursorIndexOfMusicImg = CursorUtil.getColumnIndexOrThrow(_cursor, "music_img");
      final int _cursorIndexOfMusicIconKey = CursorUtil.getColumnIndexOrThrow(_cursor, "music_icon_key");
      final int _cursorIndexOfMusicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "music_path");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMusicNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "music_name_en");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final List<MusicAppEntity> _result = new ArrayList<MusicAppEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MusicAppEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMusic_name;
        if (_cursor.isNull(_cursorIndexOfMusicName)) {
          _tmpMusic_name = null;
        } else {
          _tmpMusic_name = _cursor.getString(_cursorIndexOfMusicName);
        }
        final int _tmpMusic_img;
        _tmpMusic_img = _cursor.getInt(_cursorIndexOfMusicImg);
        final String _tmpMusic_icon_key;
        if (_cursor.isNull(_cursorIndexOfMusicIconKey)) {
          _tmpMusic_icon_key = null;
        } else {
          _tmpMusic_icon_key = _cursor.getString(_cursorIndexOfMusicIconKey);
        }
        final String _tmpMusic_path;
        if (_cursor.isNull(_cursorIndexOfMusicPath)) {
          _tmpMusic_path = null;
        } else {
          _tmpMusic_path = _cursor.getString(_cursorIndexOfMusicPath);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpMusic_name_en;
        if (_cursor.isNull(_cursorIndexOfMusicNameEn)) {
          _tmpMusic_name_en = null;
        } else {
          _tmpMusic_name_en = _cursor.getString(_cursorIndexOfMusicNameEn);
        }
        final String _tmpCreate_time;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreate_time = null;
        } else {
          _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _item = new MusicAppEntity(_tmpId,_tmpMusic_name,_tmpMusic_img,_tmpMusic_icon_key,_tmpMusic_path,_tmpSort,_tmpMusic_name_en,_tmpCreate_time,_tmpUpdate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to an int or a String directly, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
