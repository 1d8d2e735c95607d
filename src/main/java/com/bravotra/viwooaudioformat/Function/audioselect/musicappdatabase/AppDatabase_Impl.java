/*
 * Builds the SQLite open helper. At creation it makes music_app and Room's master table, and on
 * every open it hands the database to Room and starts invalidation tracking. The DAO is created
 * lazily on first request and then shared. clearAllTables empties music_app through the writable
 * database.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room implementation of AppDatabase (schema version 2, one table music_app). Room.databaseBuilder
 * finds it by name; MIGRATION_1_2 takes a version 1 database to this schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the double-checked creation in musicAppDao publishes a fully built DAO to other
  // threads.
  private volatile MusicAppDao _musicAppDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every column is NOT NULL, so each MusicAppEntity field needs a value. music_path stores
        // all of a row's comma-joined directories as one text value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `music_app` (`id` INTEGER NOT NULL, `music_name` TEXT NOT NULL, `music_img` INTEGER NOT NULL, `music_icon_key` TEXT NOT NULL, `music_path` TEXT NOT NULL, `sort` INTEGER NOT NULL, `music_name_en` TEXT NOT NULL, `create_time` TEXT NOT NULL, `update_time` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that RoomOpenHelper checks on later opens. It equals both hash
        // strings passed at the end of the RoomOpenHelper constructor call.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'music-app-v2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `music_app`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "music-app-v2", "music-app-v2");
    return config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only music_app is tracked, so Room's observable queries re-run only after writes to that
    // table.
    return new InvalidationTracker(this, "music_app");
  }

  @Override
  public void clearAllTables() {
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `music_app`");
  }

  @Override
  public MusicAppDao musicAppDao() {
    // This is double-checked locking. The outer check skips the lock once the DAO exists, and the
    // inner check stops two threads that both saw null from each creating one.
    if (_musicAppDao == null) {
      synchronized (this) {
        if (_musicAppDao == null) {
          _musicAppDao = new MusicAppDao_Impl(this);
        }
      }
    }
    return _musicAppDao;
  }
}
