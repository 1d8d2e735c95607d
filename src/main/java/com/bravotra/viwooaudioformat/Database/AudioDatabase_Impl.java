/*
 * Concrete database behind AudioDatabase that tells Room how to create and drop the video table,
 * stores an identity hash and hands out one lazily built VideoDao. The open helper comes from
 * Room's configuration, and onOpen keeps the opened database and starts the invalidation tracker
 * for the video table.
 */
package com.bravotra.viwooaudioformat.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bravotra.viwooaudioformat.Dao.VideoDao;
import com.bravotra.viwooaudioformat.Dao.VideoDao_Impl;

/**
 * Written by hand in the form Room's processor gives (Room finds it by the name AudioDatabase_Impl).
 */
public final class AudioDatabase_Impl extends AudioDatabase {
  private volatile VideoDao _videoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Same columns as the Voice entity, where path is the primary key and only name may be
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`path` TEXT NOT NULL, `name` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that matches the one given to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'audio_database_v1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `video`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Queries and the invalidation tracker use the database stored here, so this has to run on
        // every open.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "audio_database_v1", "audio_database_v1");
    return config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "video");
  }

  @Override
  public void clearAllTables() {
    // Empties the table but keeps its schema.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `video`");
  }

  @Override
  public VideoDao getVideoDao() {
    // Double-checked on a volatile field so every caller shares one DAO.
    if (_videoDao == null) {
      synchronized (this) {
        if (_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
      }
    }
    return _videoDao;
  }
}
